/*
 * Holds a live-stream comment payload as two lists of CommentBlock, a top list and a normal list,
 * each stored and returned by reference.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 直播 数据对象
 * 类 名 称：LiveComment
 */
public class LiveComment implements Serializable {
	/**
	 * Stays null until setTopList runs, as does normalList, so callers check before iterating.
	 */
	private ArrayList<CommentBlock> topList;

	private ArrayList<CommentBlock> normalList;

	public ArrayList<CommentBlock> getTopList() {
		return topList;
	}

	public void setTopList(ArrayList<CommentBlock> topList) {
		this.topList = topList;
	}

	public ArrayList<CommentBlock> getNormalList() {
		return normalList;
	}

	public void setNormalList(ArrayList<CommentBlock> normalList) {
		this.normalList = normalList;
	}

}
