/*
 * Models a notification as a title, a description and a NotifyCustomContent payload. getDemo
 * builds a filled sample, logs its JSON form through the Gson instance from HttpParseUtils, and
 * returns it. This shows the shape the fields take once serialized.
 */
package com.gartefen.entry;

import com.gartefen.http.HttpParseUtils;
import com.gartefen.utils.MLog;

import java.io.Serializable;

public class NotificationEntry implements Serializable {
	/**
	 * 通知的自定义格式
	 */
	private static final long serialVersionUID = 5796635995569282798L;
	private String title;
	private String description;
	private NotifyCustomContent custom_content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public NotifyCustomContent getCustom_content() {
		return custom_content;
	}

	public void setCustom_content(NotifyCustomContent custom_content) {
		this.custom_content = custom_content;
	}

	@Override
	public String toString() {
		return "NotificationEntry [title=" + title + ", description="
				+ description + ", custom_content=" + custom_content + "]";
	}

	/**
	 * Each call builds a new object and serializes it once just for the log line. The content
	 * object appears under the key custom_content, since Gson keys by field name unless configured
	 * otherwise.
	 */
	public static NotificationEntry getDemo() {
		NotificationEntry entry = new NotificationEntry();
		entry.setDescription("描述");
		entry.setTitle("标题");
		NotifyCustomContent cc = new NotifyCustomContent();
		cc.setNid("1111111");
		cc.setTagId("88888");
		entry.setCustom_content(cc);
		MLog.i("getDemo=" + (HttpParseUtils.getGsonInstance().toJson(entry)));
		return entry;
	}
}
