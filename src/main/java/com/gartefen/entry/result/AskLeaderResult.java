/*
 * Wraps a BaseResult response whose data is one AskAreaOrLeader entry, which stays null until the
 * setter runs.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskAreaOrLeader;
import com.gartefen.entry.BaseResult;

public class AskLeaderResult extends BaseResult {
	private AskAreaOrLeader data;

	public void setData(AskAreaOrLeader data) {
		this.data = data;
	}

	public AskAreaOrLeader getData() {
		return data;
	}

}
