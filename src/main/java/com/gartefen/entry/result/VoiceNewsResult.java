/*
 * Wraps a BaseResult response whose data is an ArrayList of VoiceNewsBean items, null until
 * setData stores one.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.VoiceNewsBean;

import java.util.ArrayList;

public class VoiceNewsResult extends BaseResult {

	private ArrayList<VoiceNewsBean> data;

	public void setData(ArrayList<VoiceNewsBean> data) {
		this.data = data;
	}

	public ArrayList<VoiceNewsBean> getData() {
		return data;
	}

}
