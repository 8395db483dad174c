/*
 * Wraps a city-list response: a Result2 status object next to a LocalCityData payload. Both are
 * plain fields that stay null until set.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class LocalCity implements Serializable {

	private static final long serialVersionUID = -5041465888786591295L;

	private LocalCityData data;
	private Result2 result;

	public Result2 getResult() {
		return result;
	}

	public void setResult(Result2 result) {
		this.result = result;
	}

	public LocalCityData getData() {
		return data;
	}

	public void setData(LocalCityData data) {
		this.data = data;
	}
}
