package com.gartefen.activity.ui.ask;

public interface EditAskImpl {
	/**
	 * Called with the server's question code once a submit returns result data.
	 */
	void onSumitFinish(String questionCode);

	/**
	 * Called when a submit fails or returns no result data.
	 */
	void onSumitFail();
}
