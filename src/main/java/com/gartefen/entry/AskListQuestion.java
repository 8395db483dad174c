/*
 * Serializable list entry for one question, with display fields kept as strings that default to
 * "". The status and view-type constants give the values status and view_type are expected to
 * hold. getComment_num and getLike_num merge the stored counts with the counts DataCountsUtils
 * keeps for question_id. canShowTitle turns the show_title string into a boolean.
 */
package com.gartefen.entry;

import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;

import java.io.Serializable;

public class AskListQuestion implements Serializable {

	/**
	 * 问政列表答复Model
	 */

	public static final int QUESTION_STATUS_NOT_VERIFY = 0;// 暂未审核
	/**
	 * status is stored as a string, so comparing it with these int codes means converting one side
	 * first.
	 */
	public static final int QUESTION_STATUS_VERIFIED = 1;// 已审核
	public static final int QUESTION_STATUS_VERIFY = 2;// 审核中
	public static final int QUESTION_STATUS_REPLIED = 3;// 已回复

	/**
	 * These match the values carried in view_type.
	 */
	public static final String VIEW_TYPE_NORMAL = "ask";
	public static final String VIEW_TYPE_SUBJECT = "asktopic";

	private static final long serialVersionUID = 2388353295414432343L;
	private String question_id = "";
	private String title = "";
	private String status = "";
	private String rep_user_name = "";
	private String image = "";
	private String follow_num = "";
	private String like_num = "";
	private String view_type = "";// 内容列表显示类型(ask,asktopic)
	private String news_link = "";
	private String show_title = "";// 是否展示起标题(1,0)
	private String comment_num= "";
	private String prefix_id = "";
	
	public String getPrefix_id() {
		return prefix_id;
	}

	public void setPrefix_id(String prefix_id) {
		this.prefix_id = prefix_id;
	}

	public String getComment_num() {
		// The lookup and the log both use question_id, so that field must be set before this is
		// called.
		int count = DataCountsUtils.getInstance().getCommentCount(question_id);
		MLog.i("getcomment prefix_id="+question_id+",count="+count);
		if(CheckUtils.isNoEmptyStr(comment_num)){
			// The stored value must be a decimal integer when non-empty. For example, "2" with a
			// count of 5 returns "5", and with a count of 1 returns "2".
			if(count>Integer.valueOf(comment_num)){
				return count+"";
			}
		}else{
			if(count!=0){
				return count+"";
			}
		}
		// With an empty stored value and a zero count this returns "", while getLike_num returns
		// "0" in the same case.
		return comment_num;
	}

	public void setComment_num(String comment_num) {
		this.comment_num = comment_num;
	}

	public String getShow_title() {
		return show_title;
	}

	public void setShow_title(String show_title) {
		this.show_title = show_title;
	}

	/**
	 * True only for exactly "1".
	 */
	public boolean canShowTitle() {
		if ("1".equals(show_title)) {
			return true;
		}
		return false;
	}

	public String getNews_link() {
		return news_link;
	}

	public void setNews_link(String news_link) {
		this.news_link = news_link;
	}

	public String getQuestion_id() {
		return question_id;
	}

	public void setQuestion_id(String question_id) {
		this.question_id = question_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRep_user_name() {
		return rep_user_name;
	}

	public void setRep_user_name(String rep_user_name) {
		this.rep_user_name = rep_user_name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getFollow_num() {
		return follow_num;
	}

	public void setFollow_num(String follow_num) {
		this.follow_num = follow_num;
	}

	public String getLike_num() {
		// Same merge as getComment_num, taking the larger of the stored value and the count.
		int count = DataCountsUtils.getInstance().getLikeCount(question_id);
		if(CheckUtils.isNoEmptyStr(like_num)){
			if(count>Integer.valueOf(like_num)){
				return count+"";
			}
		}else{
			if(count!=0){
				return count+"";
			}
		}
		
		// An empty stored value with a zero count becomes "0". For example, "" and 0 give "0", and
		// "7" with a count of 3 gives "7".
		return CheckUtils.isEmptyStr(like_num)?"0":like_num;
	}

	public void setLike_num(String like_num) {
		this.like_num = like_num;
	}

	public String getView_type() {
		return view_type;
	}

	public void setView_type(String view_type) {
		this.view_type = view_type;
	}
}
