/*
 * Carries the fields of a question submission form, from title and content to user, domain, type,
 * upload and contact data. Every field starts null and has a plain getter and setter. toString
 * prints gid through userrealname only, so is_unknown_user, questionId and leader_name never
 * appear in that output.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class AskEditForm implements Serializable {

	/**
	 * 提交问政的表单
	 */
	private String gid;
	private String title;
	private String content;
	private String uid;
	private String domain;
	private String type;
	/**
	 * All fields are strings, including the flag is_unknown_user, so callers pass whatever string
	 * form the receiver expects.
	 */
	private String rmw_uid;
	private String uploadfile;
	private String mobile;
	private String userrealname;
	private String is_unknown_user;
	private String questionId;
	private String leader_name;

	public AskEditForm() {
		super();
	}

	@Override
	public String toString() {
		// The quotes around each value make a stored null print as 'null', so it can be told apart
		// from an empty string.
		return "AskEditForm{" + "gid='" + gid + '\'' + ", title='" + title
				+ '\'' + ", content='" + content + '\'' + ", uid='" + uid
				+ '\'' + ", domain='" + domain + '\'' + ", type='" + type
				+ '\'' + ", rmw_uid='" + rmw_uid + '\'' + ", uploadfile='"
				+ uploadfile + '\'' + ", mobile='" + mobile + '\''
				+ ", userrealname='" + userrealname + '\'' + '}';
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRmw_uid() {
		return rmw_uid;
	}

	public void setRmw_uid(String rmw_uid) {
		this.rmw_uid = rmw_uid;
	}

	public String getUploadfile() {
		return uploadfile;
	}

	public void setUploadfile(String uploadfile) {
		this.uploadfile = uploadfile;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getUserrealname() {
		return userrealname;
	}

	public void setUserrealname(String userrealname) {
		this.userrealname = userrealname;
	}

	public String getIs_unknown_user() {
		return is_unknown_user;
	}

	public void setIs_unknown_user(String is_unknown_user) {
		this.is_unknown_user = is_unknown_user;
	}

	public String getQuestionId() {
		return questionId;
	}

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getLeader_name() {
		return leader_name;
	}

	public void setLeader_name(String leader_name) {
		this.leader_name = leader_name;
	}

}
