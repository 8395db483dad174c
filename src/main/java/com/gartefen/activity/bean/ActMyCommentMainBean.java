/*
 * Wraps a list of comment rows under a single public field named data.
 */
package com.gartefen.activity.bean;

import java.util.List;

public class ActMyCommentMainBean {

	public List<ActMyCommentBean> data;

}
