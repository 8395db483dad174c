/*
 * Wraps a BaseResult response carrying one AskQuestionRankData object as data, held by reference
 * and null until the setter stores one.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskQuestionRankData;
import com.gartefen.entry.BaseResult;

/**
 * 红人榜解析
 * 
 */
public class AskQuestionRankResult extends BaseResult {
	private static final long serialVersionUID = -4143199587249475093L;
	private AskQuestionRankData data = null;

	public AskQuestionRankData getData() {
		return data;
	}

	public void setData(AskQuestionRankData data) {
		this.data = data;
	}
}
