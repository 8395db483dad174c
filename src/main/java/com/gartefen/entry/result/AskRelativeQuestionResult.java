/*
 * Wraps a BaseResult response whose data is an ArrayList of AskListQuestion items. It is null
 * until set, and getData returns the same list instance the setter received.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.AskListQuestion;
import com.gartefen.entry.BaseResult;

import java.util.ArrayList;

public class AskRelativeQuestionResult extends BaseResult {
	private static final long serialVersionUID = -8456719817817240143L;
	private ArrayList<AskListQuestion> data = null;

	public ArrayList<AskListQuestion> getData() {
		return data;
	}

	public void setData(ArrayList<AskListQuestion> data) {
		this.data = data;
	}
}
