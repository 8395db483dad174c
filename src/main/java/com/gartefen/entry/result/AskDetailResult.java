/*
 * Wraps a BaseResult response carrying one AskDetailData object as its data, which stays null
 * until the setter is called.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskDetailData;
import com.gartefen.entry.BaseResult;

/**
 * 问政详情
 * 
 */
public class AskDetailResult extends BaseResult {
	private static final long serialVersionUID = 7665149120777623532L;
	private AskDetailData data = null;

	public AskDetailData getData() {
		return data;
	}

	public void setData(AskDetailData data) {
		this.data = data;
	}
}
