/*
 * Callback contract with two no-argument hooks, one for resuming and one for stopping.
 */
package org.zendanor.carousel.listener;

public interface CarouselLifecycleListener {
    void onResume();

    void onStop();
}
