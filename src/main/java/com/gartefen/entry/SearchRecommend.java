/*
 * Pairs a Result2 status with a SearchRecommendData payload. Both are plain fields that stay null
 * until their setters run and are read back unchanged.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * 搜索关键字
 */
public class SearchRecommend implements Serializable {
	private static final long serialVersionUID = 844678404868497182L;

	private Result2 result;
	private SearchRecommendData data;

	public Result2 getResult() {
		return result;
	}

	public void setResult(Result2 result) {
		this.result = result;
	}

	public SearchRecommendData getData() {
		return data;
	}

	public void setData(SearchRecommendData data) {
		this.data = data;
	}
}
