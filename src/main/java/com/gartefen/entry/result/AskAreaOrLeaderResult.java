/*
 * Wraps a BaseResult response whose data is a list of AskAreaOrLeader entries, stored and returned
 * by reference without checks.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskAreaOrLeader;
import com.gartefen.entry.BaseResult;

import java.util.List;

public class AskAreaOrLeaderResult extends BaseResult {
	private List<AskAreaOrLeader> data;

	public void setData(List<AskAreaOrLeader> data) {
		this.data = data;
	}

	public List<AskAreaOrLeader> getData() {
		return data;
	}

}
