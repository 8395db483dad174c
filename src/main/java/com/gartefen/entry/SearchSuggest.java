/*
 * Carries a Result2 status next to keyword strings, a HotNews list and an Institution2 called
 * subscribe. These are the same data fields as SearchRecommendData, but they sit flat beside the
 * status instead of nested under a data object.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 政府机构搜索提示
 */
public class SearchSuggest implements Serializable {
	private static final long serialVersionUID = 6675146431011880981L;
	private Result2 result;
	private ArrayList<String> keyword;
	/**
	 * Typed as List rather than ArrayList, so setHotnews accepts any List implementation.
	 */
	private List<HotNews> hotnews;
	private Institution2 subscribe;

	public Result2 getResult() {
		return result;
	}

	public void setResult(Result2 result) {
		this.result = result;
	}

	public ArrayList<String> getKeyword() {
		return keyword;
	}

	public void setKeyword(ArrayList<String> keyword) {
		this.keyword = keyword;
	}

	public List<HotNews> getHotnews() {
		return hotnews;
	}

	public void setHotnews(List<HotNews> hotnews) {
		this.hotnews = hotnews;
	}

	public Institution2 getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(Institution2 subscribe) {
		this.subscribe = subscribe;
	}
}
