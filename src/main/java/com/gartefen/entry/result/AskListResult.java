/*
 * Wraps a BaseResult response carrying one AskListData object as data; the field starts null and
 * setData replaces it.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskListData;
import com.gartefen.entry.BaseResult;

/**
 * 问政列表
 * 
 */
public class AskListResult extends BaseResult {
	private static final long serialVersionUID = -8456719817817240143L;
	private AskListData data = null;

	public AskListData getData() {
		return data;
	}

	public void setData(AskListData data) {
		this.data = data;
	}
}
