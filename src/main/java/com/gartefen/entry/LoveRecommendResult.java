/*
 * BaseResult subtype whose getData override narrows the payload to a List of GroupData, held as
 * given by setData.
 */
package com.gartefen.entry;

import java.util.List;

/**
 * 爱上推荐
 *
 */
public class LoveRecommendResult extends BaseResult {

	private static final long serialVersionUID = 1828690459860421447L;
	private List<GroupData> data;

	public void setData(List<GroupData> data) {
		this.data = data;
	}

	@Override
	public List<GroupData> getData() {
		return data;
	}
}
