/*
 * Wraps a BaseResult response whose data is a single AskAllField object, null until set.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskAllField;
import com.gartefen.entry.BaseResult;

public class AskFieldResult extends BaseResult {

	private AskAllField data;

	public AskAllField getData() {
		return data;
	}

	public void setData(AskAllField data) {
		this.data = data;
	}
}
