/*
 * Builds a TopicResult from topic page JSON. "result" maps to Result, and "data" supplies the
 * share fields plus an ordered "layouts" list. Each layout names a key in data whose value becomes
 * display rows. Focus and button blocks are each wrapped in a one-item NewsGroup, while group
 * blocks are added as they are, so newsGroups follows layout order. titleToNewsGroup is a separate
 * helper that builds a title row from plain values. Any exception during parsing discards the
 * whole result.
 */
package com.gartefen.manager.parser.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gartefen.entry.Button;
import com.gartefen.entry.Focus;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.Layouts;
import com.gartefen.entry.NewsGroup;
import com.gartefen.entry.Result;
import com.gartefen.entry.TopicObject;
import com.gartefen.entry.TopicResult;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * TopicResult Json数据解析类
 * 
 */
public class AudioJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String jsonStr) {
		TopicResult mObjectData = null;
		mObjectData = getTopicResult(jsonStr);
		return mObjectData;
	}

	public static NewsGroup titleToNewsGroup(String title,
			String group_style, String type, String topicid, String areaid,
			boolean hasMoreData) {
		MLog.i("titleToNewsGroup title=" + title);
		MLog.i("titleToNewsGroup isHasMoreData=" + hasMoreData);
		NewsGroup newsgroup = new NewsGroup();
		GroupData groupData = new GroupData();
		groupData.setShort_title(title);
		// group_style chooses the view type: "1" or "5" gives the topic title and also stores
		// type, while "3" and "4" give the two audio title styles. "2" and any other value leave
		// the view type unset. The wrapper's own group_style is always "1".
		if ("1".equals(group_style) || "5".equals(group_style)) {
			groupData.setView_type("type_topic_title");
			groupData.setType(type);
		} else if ("2".equals(group_style)) {

		} else if ("3".equals(group_style)) {
			groupData.setView_type("type_audio_title1");
		} else if ("4".equals(group_style)) {
			groupData.setView_type("type_audio_title2");
		}
		ArrayList<GroupData> groupDatas = new ArrayList<GroupData>();
		groupDatas.add(groupData);
		newsgroup.setGroup_data(groupDatas);
		newsgroup.setGroup_style("1");
		newsgroup.setTopicid(topicid);
		newsgroup.setAreaid(areaid);
		newsgroup.setHas_more_data(hasMoreData);
		return newsgroup;
	}

	public static TopicResult getTopicResult(String jsonStr) {
		MLog.i("~~getTopicResult=" + jsonStr);
		TopicResult topicResult = null;
		try {
			// Empty input returns null before any parsing.
			if (CheckUtils.isEmptyStr(jsonStr)) {
				return null;
			}
			JSONTokener parser = new JSONTokener(jsonStr);
			JSONObject json = (JSONObject) parser.nextValue();
			topicResult = new TopicResult();
			String resultStr = json.optString("result");
			Gson mGson = HttpParseUtils.getGsonInstance();
			Result result = new Result();
			// A missing or empty "result" leaves a new, empty Result rather than null.
			if (CheckUtils.isNoEmptyStr(resultStr)) {
				result = mGson.fromJson(resultStr, Result.class);
			}
			topicResult.setResult(result);

			TopicObject resultData = new TopicObject();
			String dataStr = json.optString("data");
			// Without "data", the result still carries an empty TopicObject with no rows.
			if (CheckUtils.isNoEmptyStr(dataStr)) {
				JSONObject jobj = new JSONObject(dataStr);
				String share_url = jobj.optString("share_url");
				String show_title = jobj.optString("show_title");
				String share_logo = jobj.optString("share_logo");
				// show_title defaults to "1". It is passed only to focus rows and is not stored on
				// resultData.
				if (CheckUtils.isEmptyStr(show_title)) {
					show_title = "1";
				}
				resultData.setShare_url(share_url);
				resultData.setShare_logo(share_logo);
				String mLayoutsListStr = jobj.optString("layouts");
				Type layoutsType = new TypeToken<ArrayList<Layouts>>() {
				}.getType();
				mGson = HttpParseUtils.getGsonInstance();
				// If Gson yields null here, the loop below throws and the catch returns null for
				// the whole result.
				ArrayList<Layouts> layoutsList = mGson.fromJson(
						mLayoutsListStr, layoutsType);
				resultData.setLayouts(layoutsList);

				ArrayList<NewsGroup> newsGroups = new ArrayList<NewsGroup>();
				for (int i = 0; i < layoutsList.size(); i++) {
					Layouts layouts = layoutsList.get(i);
					String type = layouts.getType();
					String key = layouts.getKey();
					String title = layouts.getTitle();
					String topicid = layouts.getTopicid();
					String areaid = layouts.getAreaid();
					boolean hasMoreData = layouts.isHas_more_data();
					MLog.i("DDD title=" + title);
					MLog.i("DDD hasMoreData=" + hasMoreData);
					// key names a sibling field in data, and layout types other than focus, button
					// and group are skipped. For example, layouts
					// [{type:"focus",key:"f"},{type:"group",key:"g"}] give newsGroups = [focus
					// row, then each NewsGroup in data.g].
					if ("focus".equals(type)) {// 焦点
						String focusStr = jobj.optString(key);
						if (CheckUtils.isNoEmptyStr(focusStr)) {
							mGson = HttpParseUtils.getGsonInstance();
							Focus focus = mGson.fromJson(focusStr, Focus.class);
							// A later focus layout overwrites resultData's focus but still adds
							// its own row; the same holds for buttons.
							resultData.setFocus(focus);
							newsGroups.add(focusToNewsGroup(focus, show_title));
						}
					} else if ("button".equals(type)) {// 按钮
						String buttonListStr = jobj.optString(key);
						if (CheckUtils.isNoEmptyStr(buttonListStr)) {
							Type buttonListType = new TypeToken<ArrayList<Button>>() {
							}.getType();
							mGson = HttpParseUtils.getGsonInstance();
							ArrayList<Button> buttonList = mGson.fromJson(
									buttonListStr, buttonListType);
							resultData.setButton(buttonList);

							newsGroups.add(buttonToNewsGroup(buttonList));
						}
					} else if ("group".equals(type)) {// 新闻数据
						String mNewsGroupListStr = jobj.optString(key);
						if (CheckUtils.isNoEmptyStr(mNewsGroupListStr)) {
							Type mNewsGroupListType = new TypeToken<ArrayList<NewsGroup>>() {
							}.getType();
							mGson = HttpParseUtils.getGsonInstance();
							ArrayList<NewsGroup> newsGroup = new ArrayList<NewsGroup>();
							newsGroup = mGson.fromJson(mNewsGroupListStr,
									mNewsGroupListType);
							// A null or empty group list adds no rows.
							if (newsGroup != null && newsGroup.size() > 0) {
								newsGroups.addAll(newsGroup);
							}
						}
					}
				}
				resultData.setNewsGroups(newsGroups);
			}
			topicResult.setData(resultData);
		} catch (Exception e) {
			e.printStackTrace();
			topicResult = null;
		}
		return topicResult;
	}

	/**
	 * Wraps a focus block as one row of view type type_topic_focus; the cover goes into the
	 * copyfrom field.
	 */
	public static NewsGroup focusToNewsGroup(Focus focus, String show_title) {
		NewsGroup newsgroup = new NewsGroup();
		List<GroupData> groupDatas = new ArrayList<GroupData>();
		GroupData groupData = new GroupData();
		groupData.setView_type("type_topic_focus");
		groupData.setShort_title(focus.getTitle());
		groupData.setShow_title(show_title);
		groupData.setCopyfrom(focus.getCover());
		groupData.setDescription(focus.getDescription());
		groupDatas.add(groupData);
		newsgroup.setGroup_style("1");
		newsgroup.setGroup_data(groupDatas);
		return newsgroup;
	}

	/**
	 * The whole button list goes into a single GroupData, so all buttons form one row.
	 */
	public static NewsGroup buttonToNewsGroup(List<Button> button) {
		NewsGroup newsgroup = new NewsGroup();
		List<GroupData> groupDatas = new ArrayList<GroupData>();
		GroupData groupData = new GroupData();
		groupData.setButtons(button);
		groupData.setView_type("type_topic_button");
		groupDatas.add(groupData);
		newsgroup.setGroup_data(groupDatas);
		newsgroup.setGroup_style("1");
		return newsgroup;
	}
}
