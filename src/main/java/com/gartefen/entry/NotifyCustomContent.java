/*
 * Carries the extra fields of a notification: ids, a content type, a url and a news link, all
 * strings that stay null until set. Every accessor is a plain get or set, and toString prints all
 * seven fields.
 */
package com.gartefen.entry;

import java.io.Serializable;

public class NotifyCustomContent implements Serializable {

	/**
	 * 通知自定义的内容
	 */
	private static final long serialVersionUID = -8915364759356214894L;

	private String nid; // 新闻id
	private String content_type;// 推送类型
	private String tagId;// 频道id
	private String rt;// 直播
	/**
	 * Has no comment of its own and is stored apart from newslink; the two can be set
	 * independently.
	 */
	private String url;
	private String newslink;// 新闻链接
	/**
	 * aid and nid are separate fields, and nothing in this class copies one into the other.
	 */
	private String aid;// 文章id --- nid

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNid() {
		return nid;
	}

	public String getRt() {
		return rt;
	}

	public void setRt(String rt) {
		this.rt = rt;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getTagId() {
		return tagId;
	}

	public void setTagId(String tagId) {
		this.tagId = tagId;
	}

	public String getNewslink() {
		return newslink;
	}

	public void setNewslink(String link) {
		this.newslink = link;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	@Override
	public String toString() {
		// Labels aid as articleid in the output, so log lines do not show the field's own name.
		return "NotifyCustomContent{" + "nid='" + nid + '\''
				+ ", content_type='" + content_type + '\'' + ", tagId='"
				+ tagId + '\'' + ", rt='" + rt + '\'' + ", url='" + url + '\''
				+ ", newslink='" + newslink + '\'' + ", articleid='" + aid + '\''
				+ '}';
	}
}
