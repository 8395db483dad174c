/*
 * Click handler that opens a news item through DetailsDispatcher. The GroupData constructors copy
 * the item's link, type, category and title, and fill an extras map with sharing, source and
 * type-specific fields. The link-and-id constructor only has an "id" extra and always opens as a
 * "normal" article in category "0". Before jumping, a click on an item tagged exclusive or special
 * topic also records a home-page click statistic.
 */
package com.gartefen.activity.listener;

import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.pdframework.util.CheckUtils;

import java.util.HashMap;

/**
 * 新闻详情统一跳转入口
 */
public class NewsListItemClickListener implements View.OnClickListener {

	/**
	 * GENERAL uses the item's own category and type; FORCE_NORMAL sends category "0" and type
	 * "normal".
	 */
	enum JumpMode {
		JUMP_BY_GENERAL, JUMP_BY_FORCE_NORMAL
	};

	private Context context;
	private String news_link, type, category_id, title;
	private HashMap<String, String> extension;
	private OnPreClickListener onPreClickListener;
	private GroupData groupData;
	private JumpMode mode = JumpMode.JUMP_BY_FORCE_NORMAL;

	/**
	 * Fields not set here, such as type, category_id and groupData, stay null, so no tag
	 * statistics are recorded for these clicks.
	 */
	public NewsListItemClickListener(Context context, String news_link, String id, String title, OnPreClickListener onPreClickListener) {
		mode = JumpMode.JUMP_BY_FORCE_NORMAL;
		this.context = context;
		this.news_link = news_link;
		this.title = title;
		this.onPreClickListener = onPreClickListener;
		extension = new HashMap<String, String>();
		extension.put("id", id);
	}

	public NewsListItemClickListener(Context context, GroupData groupData) {
		init(context, groupData, null);
	}

	public NewsListItemClickListener(Context context, GroupData groupData, OnPreClickListener onPreClickListener) {
		init(context, groupData, onPreClickListener);
	}

	private void init(Context context, GroupData groupData, OnPreClickListener onPreClickListener) {
		mode = JumpMode.JUMP_BY_GENERAL;
		this.context = context;
		this.groupData = groupData;
		this.news_link = groupData.getNews_link();
		this.type = groupData.getType();
		this.category_id = groupData.getCategory_id();
		this.title = groupData.getShort_title();
		extension = new HashMap<String, String>();
		extension.put("institution_id", groupData.getSource_id());
		extension.put("institution_url", groupData.getSource_link());
		extension.put("institution_name", groupData.getCopyfrom());
		extension.put("id", groupData.getId());
		extension.put("title", groupData.getShort_title());
		extension.put("shareUrl", groupData.getShare_url());
		extension.put("share_logo", groupData.getShare_logo());
		extension.put("SHARE_DESC", groupData.getDescription());
		extension.put("column_id", groupData.getColumn_id());
		// Collections share their first image, or "" when there are none.
		if ("collection".equals(type)) {
			if (groupData.getImage() != null && groupData.getImage().size() > 0)
				extension.put("share_flexible_img", groupData.getImage().get(0));
			else
				extension.put("share_flexible_img", "");
		}
		if ("advert".equals(type)) {
			// Adverts without a share logo use their first image instead, if there is one.
			if (CheckUtils.isEmptyStr(groupData.getShare_logo())) {
				if (groupData.getImage() != null && groupData.getImage().size() > 0)
					extension.put("share_logo", groupData.getImage().get(0));
			}
		}
		if ("live".equals(type) || "interview".equals(type)) {
			extension.put("status", "" + groupData.getStatus_live());
			extension.put("partin", groupData.getLikes_count());
		}
		if ("audio".equals(type)) {
			extension.put("audio_link", groupData.getAudio_link());
		}
		this.onPreClickListener = onPreClickListener;
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		if (onPreClickListener != null) {
			onPreClickListener.onPreClick(v);
		}

		// 首页“专题”和“独家”统计关系
		if (groupData != null) {
			String tag = groupData.getTags();
			if (!CheckUtils.isEmptyStr(tag)) {
				// Exclusive is checked first, so a tag containing both words counts only as
				// exclusive.
				if (tag.contains("独家")) {
					StatisticUtils.setClickDb("HOME_EXCLUSIVE_BTN", StatisticsConstants.getPublicParams());
				} else if (tag.contains("专题")) {
					StatisticUtils.setClickDb("HOME_SUBJECT_BTN", StatisticsConstants.getPublicParams());
				}
			}
		}

		switch (mode) {
		case JUMP_BY_GENERAL:
			DetailsDispatcher.doJump(context, category_id, news_link, type, title, extension);
			break;

		case JUMP_BY_FORCE_NORMAL:
			DetailsDispatcher.doJump(context, "0", news_link, "normal", title, extension);
			break;

		default:
			break;
		}
	}
}
