/*
 * Wraps a BaseResult response whose data is a list of AskRank entries; getData returns null until
 * setData runs.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskRank;
import com.gartefen.entry.BaseResult;

import java.util.List;

/**
 * 问政排行榜
 * 
 */

public class AskRankResult extends BaseResult {
	private static final long serialVersionUID = 2923137944745375282L;
	private List<AskRank> data = null;

	public List<AskRank> getData() {
		return data;
	}

	public void setData(List<AskRank> data) {
		this.data = data;
	}
}
