/*
 * Reports whether loading a news group succeeded, with a title, or failed, with a tag id.
 */
package com.gartefen.activity.listener;

public interface NewsGroupResultListener {
	public void onFinishLoadData(String title);
	public void onLoadFailed(String tagid);
}
