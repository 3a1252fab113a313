/*
 * Carries the outcome of a video upload as plain fields, with no logic of its own.
 */
package com.welrora.shanghaibags.model;

public class VideoUploadResult {

    /**
     * Defaults to false, so a result that never had its flag set reads as failed.
     */
    private boolean success;
    private String token;
    /**
     * A long, reading 0 until set.
     */
    private long start;
    private String releaseName;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }
}
