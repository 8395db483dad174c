/*
 * Serializable page of question-list data: head items, buttons, the main list of AskListQuestion
 * and a count. The lists are null until set, and count starts as an empty string.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.List;

public class AskListData implements Serializable {

	/**
	 * 问政列表Model
	 */
	private static final long serialVersionUID = 7863561893314555375L;
	private List<AskListHead> head = null;
	private List<AskListButton> button = null;
	private List<AskListQuestion> list = null;
	/**
	 * Count is kept as a string, and no getter here parses it.
	 */
	private String count = "";

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public List<AskListQuestion> getList() {
		return list;
	}

	public void setList(List<AskListQuestion> list) {
		this.list = list;
	}

	public List<AskListButton> getButton() {
		return button;
	}

	public void setButton(List<AskListButton> button) {
		this.button = button;
	}

	public List<AskListHead> getHead() {
		return head;
	}

	public void setHead(List<AskListHead> head) {
		this.head = head;
	}

}
