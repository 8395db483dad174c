/*
 * One reply entry in a letter's answer list, with text, author and time fields, several int status
 * flags and its attachments.
 */
package com.ralrobex.entity.convenience;

import com.ralrobex.daily.lib_library.entity.BaseBean;

import java.util.List;

public class AnswerList extends BaseBean {
	public String content;              //内容
	public String organization;         //单位
	public String nickName;              //昵称
	public String createDateline;        //发表时间
	/**
	 * dateline is a string timestamp while lastupdate is a long, so the two time fields are held
	 * in different types.
	 */
	public String dateline;                 //发表时间时间戳
	public long lastupdate;             //最后更新时间
	public int dataType;
	public int markState;
	public String fifteenDaysMark;
	public int groupid;
	public int answerType;
	public int answerUpdated;
	public int autoSatisfaction;
	public int canFeedback;
	public int hasUnpublic;
	public int publicState;
	public List<AttachmentList> attachmentList;
}
