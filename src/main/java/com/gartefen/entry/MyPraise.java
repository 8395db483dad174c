/*
 * LitePal-persisted record that pairs a comment id string with a num string. commentid defaults to
 * empty, while num starts as null.
 */
package com.gartefen.entry;

import org.litepal.crud.DataSupport;

/**
 * 点过赞的评论
 * 
 */
public class MyPraise extends DataSupport{

	private String commentid = "";
	private String num;

	public String getCommentid() {
		return commentid;
	}

	public void setCommentid(String commentid) {
		this.commentid = commentid;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
