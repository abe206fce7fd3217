/*
 * Notifications for the start, the completion and the failure of a list load.
 */
package com.talvetor.guahao.fragment;

public interface LoadCallback {
	void onLoadComplete();
	
	void onLoadStart();
	
	void onLoadFailed();
}
