/*
 * Stand-in for the handmark pull-to-refresh fork's OnCheckCanDoRefreshListener (no registry serves
 * it): asked by PullToRefreshFrameLayout whether its content shows its start, so a pull may begin.
 */
package com.handmark.pulltorefresh.library;

public interface OnCheckCanDoRefreshListener {
    boolean checkCanPullStart();
}
