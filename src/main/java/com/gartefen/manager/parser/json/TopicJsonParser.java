/*
 * Parses a topic response into a TopicResult: the "result" member becomes a Result through Gson,
 * and the "data" member becomes a TopicObject. The "layouts" array inside data controls which
 * other members of data are read and in what order. Each layout gives a type (focus, button or
 * group) and a key, and the value under that key is deserialized and turned into NewsGroup rows.
 * Those rows are appended to one flat list in layout order. The three static converters each wrap
 * a single GroupData, tagged with a view type, in a NewsGroup of group style "1". If any step
 * throws, the partial result is dropped and null is returned.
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

public class TopicJsonParser extends BaseJsonParser {

	@Override
	public Object getObject(String data) {
		// Delegates to the static parser, so callers get null for empty or unparseable input.
		return getTopicResult(data);
	}

	/**
	 * 把Grouptitle转换为NewsGroup
	 */
	public static NewsGroup titleToNewsGroup(String title, String style, String type, String topicid, String areaid, boolean hasMoreData) {
		MLog.i("titleToNewsGroup title=" + title);
		MLog.i("titleToNewsGroup isHasMoreData=" + hasMoreData);
		NewsGroup newsGroup = new NewsGroup();
		GroupData groupData = new GroupData();
		groupData.setShort_title(title);
		// The style chooses the header's view type. With "1" or "5" it is type_topic_title and the
		// type is copied; "3" and "4" give the two audio titles. With "2" or any other value only
		// the short title is set, so style "2" yields a GroupData with no view type.
		if ("1".equals(style)) {
			groupData.setView_type("type_topic_title");
			groupData.setType(type);
		} else if ("2".equals(style)) {
		} else if ("3".equals(style)) {
			groupData.setView_type("type_audio_title1");
		}  else if ("4".equals(style)) {
			groupData.setView_type("type_audio_title2");
		} else if ("5".equals(style)) {//专题里的多图专题
			groupData.setView_type("type_topic_title");
			groupData.setType(type);
		}
		List<GroupData> list = new ArrayList<GroupData>();
		list.add(groupData);
		newsGroup.setGroup_data(list);
		newsGroup.setGroup_style("1"); // 生成一个NewsGroup,标签一定为显示全标题
		// Copies the layout's topic id, area id and more-data flag onto the header group.
		newsGroup.setTopicid(topicid);
		newsGroup.setAreaid(areaid);
		newsGroup.setHas_more_data(hasMoreData);
		return newsGroup;
	}

	// 解析专题数据
	public static TopicResult getTopicResult(String json) {
		MLog.i("~~getTopicResult=" + json);
		TopicResult topicResult = null;
		try {
			// Empty input returns null before any result object exists.
			if (CheckUtils.isEmptyStr(json)) {
				return null;
			}
			JSONTokener jsonParser = new JSONTokener(json);
			// If the top-level value is not an object, this cast throws and the catch turns the
			// whole result into null.
			JSONObject person = (JSONObject) jsonParser.nextValue();
			// 获取result
			topicResult = new TopicResult();
			String result = person.optString("result");
			// 解析Result的具体内容
			Result r = new Result();
			// optString gives "" for a missing member, so a missing "result" leaves a default
			// Result rather than null.
			if (CheckUtils.isNoEmptyStr(result)) {
				Type type = new TypeToken<Result>() {
				}.getType();
				Gson gson = HttpParseUtils.getGsonInstance();
				r = gson.fromJson(result, type);
			}
			topicResult.setResult(r);
			// 获取data的具体内容
			String data = person.optString("data");
			TopicObject tobj = new TopicObject();
			// Without "data", an empty TopicObject is still attached, so getData() is non-null
			// whenever parsing succeeds.
			if (CheckUtils.isNoEmptyStr(data)) {
				JSONObject dataPerson = new JSONObject(data);
				String share_url = dataPerson.optString("share_url");// 分享连接
				String show_title = dataPerson.optString("show_title");//专题显示样式
				String share_logo = dataPerson.optString("share_logo");
				// An absent show_title defaults to "1"; the value is used only by focus rows.
				if (CheckUtils.isEmptyStr(show_title)) {
					show_title = "1";
				}
				tobj.setShare_url(share_url);
				tobj.setShare_logo(share_logo);
				String layoutsString = dataPerson.optString("layouts"); // 获取layout
				Type type = new TypeToken<ArrayList<Layouts>>() {
				}.getType();
				Gson gson = HttpParseUtils.getGsonInstance();
				// "layouts" must be present, because an empty string deserializes to null and the
				// size() call below then throws, making the result null.
				ArrayList<Layouts> layouts = gson.fromJson(layoutsString, type);
				tobj.setLayouts(layouts);
				ArrayList<NewsGroup> newsGroups = new ArrayList<NewsGroup>();
				// Row order follows layout order, not the order of the members in data.
				for (int i = 0; i < layouts.size(); i++) {
					Layouts layout = layouts.get(i);
					String layoutType = layout.getType();
					String layoutKey = layout.getKey();
					String layoutTitle = layout.getTitle();
					String layoutTopicttitle = layout.getTopicid();
					String layoutAreaid = layout.getAreaid();
					boolean isHasMoreData = layout.isHas_more_data();
					MLog.i("DDD title=" + layoutTitle);
					MLog.i("DDD hasMoreData=" + isHasMoreData);
					// Unknown layout types are skipped, and a key whose value is missing or empty
					// adds no row.
					if ("focus".equals(layoutType)) {
						String focusTitle = dataPerson.optString(layoutKey);
						if (CheckUtils.isNoEmptyStr(focusTitle)) {
							Type focusType = new TypeToken<Focus>() {
							}.getType();
							Gson focusGson = HttpParseUtils.getGsonInstance();
							Focus focus = focusGson.fromJson(focusTitle, focusType);
							// setFocus and setButton overwrite, so with several focus or button
							// layouts tobj keeps only the last one, while every such layout still
							// adds its own row.
							tobj.setFocus(focus);
							newsGroups.add(focusToNewsGroup(focus, show_title));
						}
					} else if ("button".equals(layoutType)) {
						String buttonTitle = dataPerson.optString(layoutKey);
						if (CheckUtils.isNoEmptyStr(buttonTitle)) {
							Type buttonType = new TypeToken<ArrayList<Button>>() {
							}.getType();
							Gson buttonGson = HttpParseUtils.getGsonInstance();
							ArrayList<Button> buttons = buttonGson.fromJson(buttonTitle, buttonType);
							tobj.setButton(buttons);
							newsGroups.add(buttonToNewsGroup(buttons));
						}
					} else if ("group".equals(layoutType)) {
						String groupTitle = dataPerson.optString(layoutKey);
						if (CheckUtils.isNoEmptyStr(groupTitle)) {
							Type searchType = new TypeToken<ArrayList<NewsGroup>>() {
							}.getType();
							Gson searchGson = HttpParseUtils.getGsonInstance();
							List<NewsGroup> titleNewsGroups = searchGson.fromJson(groupTitle, searchType);
							// 判断 titleNewsGroups.size()是否大于0
							if (null != titleNewsGroups && titleNewsGroups.size() > 0) {
								String style = titleNewsGroups.get(0).getGroup_style();
								// A title row is added only when the layout has a title and the
								// first group has data. Its style comes from the first group's
								// group_style and its type from the first GroupData. Example:
								// title "A" with a first group of style "5" gives a
								// type_topic_title header, followed by all the groups.
								if (!CheckUtils.isEmptyStr(layoutTitle) && null != titleNewsGroups.get(0).getGroup_data() && titleNewsGroups.get(0).getGroup_data().size() > 0) {
									NewsGroup group = titleToNewsGroup(layoutTitle, style, titleNewsGroups.get(0).getGroup_data().get(0).getType(), layoutTopicttitle, layoutAreaid, isHasMoreData);
									newsGroups.add(group);
								}
								// The groups are added in the order the server sent them, after
								// any title row.
								newsGroups.addAll(titleNewsGroups);
							}
						}
					}
				}
				tobj.setNewsGroups(newsGroups);
			}
			topicResult.setData(tobj);
		} catch (Exception e) {
			// Partial results are discarded, so a failure in a late layout loses the earlier rows
			// too.
			topicResult = null;
			e.printStackTrace();
		}
		return topicResult;
	}

	/**
	 * 专题焦点图转化为NewsGroup
	 */
	public static NewsGroup focusToNewsGroup(Focus focus, String show_title) {
		NewsGroup newsGroup = new NewsGroup();
		List<GroupData> groupDatas = new ArrayList<GroupData>();
		GroupData groupData = new GroupData();
		// The focus becomes one full-width row carrying its title, cover, description and the
		// topic's show_title.
		groupData.setView_type("type_topic_focus");
		groupData.setShort_title(focus.getTitle());
		groupData.setShow_title(show_title);
		groupData.setCopyfrom(focus.getCover());
		groupData.setDescription(focus.getDescription());
		groupDatas.add(groupData);
		newsGroup.setGroup_style("1");
		newsGroup.setGroup_data(groupDatas);
		return newsGroup;
	}

	/**
	 * 专题Button转化为NewsGroup
	 */
	public static NewsGroup buttonToNewsGroup(List<Button> button) {
		NewsGroup newsGroup = new NewsGroup();
		List<GroupData> groupDatas = new ArrayList<GroupData>();
		GroupData groupData = new GroupData();
		// The whole button list sits on a single GroupData, so all buttons render as one row.
		groupData.setButtons(button);
		groupData.setView_type("type_topic_button");
		groupDatas.add(groupData);
		newsGroup.setGroup_data(groupDatas);
		newsGroup.setGroup_style("1");
		return newsGroup;
	}

}
