package com.welrora.shanghaibags;

import backend.Backend;

/**
 * Starts the stand-in backend (stubs/backend) once per JVM on a free port and points the app at it through the
 * JVM proxy properties. Call {@link #start()} before any request, e.g. in a test's @Before.
 */
public class TestServer {

    /** Starts the server unless this JVM already runs one; returns its port. */
    public static synchronized int start() {
        // A system property, not a static field: Robolectric loads this class again in each sandbox.
        String port = System.getProperty("backend.port");
        if (port == null) {
            try {
                port = String.valueOf(Backend.start(0).getPort());
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("backend.port", port);
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.clearProperty("http.nonProxyHosts");
        return Integer.parseInt(port);
    }
}
