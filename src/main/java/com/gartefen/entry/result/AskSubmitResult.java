/*
 * Wraps a BaseResult response carrying one AskSubmit object as data. It prints as
 * AskSubmitResult{data=...}, using that object's own toString.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskSubmit;
import com.gartefen.entry.BaseResult;

/**
 * 提交问政信息--类
 * 
 */
public class AskSubmitResult extends BaseResult {
	private AskSubmit data;

	public AskSubmit getData() {
		return data;
	}

	public void setData(AskSubmit data) {
		this.data = data;
	}

	@Override
	public String toString() {
		return "AskSubmitResult{" +
				"data=" + data +
				'}';
	}
}
