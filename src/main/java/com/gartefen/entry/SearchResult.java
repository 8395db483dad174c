/*
 * BaseResult subtype whose getData override narrows the payload to an ArrayList of GroupData, held
 * as given by setData.
 */
package com.gartefen.entry;

import java.util.ArrayList;

/**
 * 搜索结果
 */
public class SearchResult extends BaseResult {
	private static final long serialVersionUID = 2628022955229792558L;
	private ArrayList<GroupData> data;

	@Override
    public ArrayList<GroupData> getData() {
		return data;
	}

	public void setData(ArrayList<GroupData> data) {
		this.data = data;
	}
}
