/*
 * Wraps only a Result2 status object, which stays null until set, with no data payload field.
 */
package com.gartefen.entry;

import java.io.Serializable;

/**
 * 请求结果
 * 类 名 称：RequestResult
 */
public class RequestResult implements Serializable {
	private Result2 result;

	public Result2 getResult() {
		return result;
	}

	public void setResult(Result2 result) {
		this.result = result;
	}

}
