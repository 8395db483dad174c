/*
 * Wraps a BaseResult response carrying one AskSubjectData object as data and declares Serializable
 * itself; data stays null until set.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskSubjectData;
import com.gartefen.entry.BaseResult;

import java.io.Serializable;

/**
 * 专题解析
 * 
 */
public class AskSubjectResult extends BaseResult implements Serializable {
	private AskSubjectData data = null;

	public AskSubjectData getData() {
		return data;
	}

	public void setData(AskSubjectData data) {
		this.data = data;
	}
}
