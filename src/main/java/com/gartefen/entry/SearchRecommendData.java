/*
 * Holds the parts of a recommendation payload: keyword strings, a list of HotNews, and one
 * Institution2 under the name subscribe. Each part is stored and returned by reference and stays
 * null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchRecommendData implements Serializable {
	private static final long serialVersionUID = 6675146431011880981L;

	private ArrayList<String> keyword;
	private ArrayList<HotNews> hotnews;
	private Institution2 subscribe;

	public ArrayList<String> getKeyword() {
		return keyword;
	}

	public void setKeyword(ArrayList<String> keyword) {
		this.keyword = keyword;
	}

	public ArrayList<HotNews> getHotnews() {
		return hotnews;
	}

	public void setHotnews(ArrayList<HotNews> hotnews) {
		this.hotnews = hotnews;
	}

	public Institution2 getSubscribe() {
		return subscribe;
	}

	public void setSubscribe(Institution2 subscribe) {
		this.subscribe = subscribe;
	}
}
