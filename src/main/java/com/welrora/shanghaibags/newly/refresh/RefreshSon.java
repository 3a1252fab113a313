/*
 * Callback that RefreshManager.refreshEvent calls on the registered listener.
 */
package com.welrora.shanghaibags.newly.refresh;

/**
 * 刷新回调
 */
public interface RefreshSon {
	void refresh();
}
