/*
 * Holds one static refresh callback and calls it on demand.
 */
package com.welrora.shanghaibags.newly.refresh;

/**
 * 刷新监听管理
 */
public class RefreshManager {
	
	public static void setRefreshListener(RefreshSon refresh) {
		// Replaces any earlier listener; only the latest one is called.
		RefreshManager.mRefresh = refresh;
	}
	
	private static RefreshSon mRefresh;
	
	/**
	 * Does nothing when no listener has been set.
	 */
	public static void refreshEvent() {
		if (mRefresh != null) {
			mRefresh.refresh();
		}
	}
	
}
