/*
 * Fetches article detail JSON from the content or government endpoint, caches replies in
 * per-article serialized files, and builds the state JSON that the article web page reads.
 * errorCode classifies each reply and records a per-article timestamp preference, and the save
 * methods use that class to decide whether to cache. Small string files record downloaded paper
 * ids, survey choices and praise marks per article. showCommentImmediately builds a comment object
 * from UserCenterManager data and hands it, with fresh getJSData output, to JSManager so a posted
 * comment shows at once.
 */
package com.gartefen.manager;

import android.content.Context;
import android.text.TextUtils;

import com.gartefen.base.App;
import com.gartefen.entry.Comment;
import com.gartefen.entry.CommentBlock;
import com.gartefen.entry.CommentUser;
import com.gartefen.entry.JSData;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Result;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.manager.parser.json.NewsDetailJsonParser;
import com.gartefen.manager.usercenter.UserCenterManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.pdframework.util.StringUtils;
import com.gartefen.utils.FileUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 新闻详情的管理类
 * 
 */
public class NewsDetailManager extends BaseManager {
	private static NewsDetailManager manager = null;

	/**
	 * synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized NewsDetailManager getInstance() {
		if (manager == null) {
			manager = new NewsDetailManager();
		}
		return manager;
	}

	/**
	 * 将json解析为新闻详情对象
	 * 
	 * @param json
	 * @return newsDetail
	 */
	public NewsDetail getNewsDetailObj(String json) throws Exception {
		NewsDetail newsDetail = null;
		try {
			NewsDetailJsonParser pillow = new NewsDetailJsonParser();
			// The parser's result is cast to NewsDetail; a parse error or a wrong type reaches the
			// caller unchanged.
			newsDetail = (NewsDetail) pillow.getObject(json);
			return newsDetail;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * 参数 0：新闻详情ID，2：时间戳，3：分类ID，4：是否为政府留言详情
	 * 
	 * @param params
	 * @return jsonStr
	 */
	public String getNewsDetailJsonByWeb(Object... params) throws Exception {

		Map<String, String> map = new HashMap<String, String>();
		// Indexes 0, 2 and 3 must hold Strings and index 4 a Boolean, or the casts throw
		// ClassCastException; a null at index 4 throws on unboxing.
		String itemid = (String) params[0];
		String timestamp = (String) params[2];
		String tagId = (String) params[3];
		boolean isGovDetail = (Boolean) params[4];
		String url;
		map.put("timestamp", timestamp);
		// itemid is sent under both articleid and id, so the same map serves either endpoint.
		map.put("articleid", itemid);
		map.put("categoryid", tagId);
		// 政府留言加上这个参数
		map.put("id", itemid);
		try {
			String jsonStr;
			if (isGovDetail) {
				url = "http://api.example:80/government/get?apiname=org_article";
				jsonStr = getWebString(url, map, "POST");
			} else {// 文章详情
				url = "http://api.example:80/content/getdetail";
				jsonStr = getWebString(url, map, "POST");
			}
			MLog.i("getNewsDetailJsonByWeb jsonStr=" + jsonStr);
			// The reply is cached before it is returned, which also records its timestamp
			// preference through errorCode.
			saveNewsDetailJson(jsonStr, itemid);
			return jsonStr;
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * 一个参数 1：新闻详情ID
	 * 
	 * @param params
	 * @return
	 */
	public String getNewsDetailJsonByFile(Object... params) {
		String json = null;

		try {
			// Only a ClassCastException is caught, giving null; an empty params array still
			// throws.
			String itemid = (String) params[0];
			String newsPath = FileUtils.getFileUrl("news_detail", itemid);
			json = (String) FileUtils.unserializeObject(newsPath);
		} catch (ClassCastException e) {
		}
		return json;
	}

	public void saveNewsDetailJson(String str, String newsId) {
		try {
			if (!TextUtils.isEmpty(str)) {
				// errorCode also stores this article's timestamp preference, so calling it has
				// that effect even when nothing is cached. Replies classed NO_UPDATE, including
				// unparsable ones, leave the earlier cached file in place.
				int errorcode = errorCode(str, newsId);
				MLog.i("SSS saveNewsDetailJson newsId=" + newsId + ", errorCode=" + errorcode + ",json=" + str);
				if (errorcode == 0 || errorcode == -1) { // 有新数据,或者是系统错误
					String newsPath = FileUtils.getFileUrl("news_detail", newsId);
					FileUtils.serializeObject(newsPath, str);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 保存报纸内容详情，用来下载使用
	public void downloadNewsDetailJson(String str, String newsId) {
		// Uses the same classification and cache file as saveNewsDetailJson, so a downloaded paper
		// article is read back by getNewsDetailJsonByFile.
		try {
			if (!TextUtils.isEmpty(str)) {
				int errorcode = errorCode(str, newsId);
				if (errorcode == 0 || errorcode == -1) { // 有新数据,或者是系统错误
					String newsPath = FileUtils.getFileUrl("news_detail", newsId);
					FileUtils.serializeObject(newsPath, str);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void savePaperDownlloadDetail(String newsId) {
		// Ids are kept in one string, each followed by ';'. Example: stored "12;" plus newsId "34"
		// gives "12;34;". An id saved twice is appended twice.
		String ids = (String) FileUtils.unserializeObject(FileUtils.getPaperDownloadFilePath());
		if (ids == null) {
			ids = "";
		}
		ids += newsId + ";";
		FileUtils.serializeObject(FileUtils.getPaperDownloadFilePath(), ids);
	}

	public boolean isDownload(String newsId) {
		boolean flag = false;
		if (!TextUtils.isEmpty(newsId)) {
			// With ids "12;34;", the test checks whether ";12;34;" contains ";34;", which it does.
			String ids = (String) FileUtils.unserializeObject(FileUtils.getPaperDownloadFilePath());
			// Matches whole ids only, so id "12" does not match a stored "123;".
			if (ids != null && (";" + ids).contains(";" + newsId + ";")) {
				flag = true;
			}
		}
		return flag;
	}

	public void saveSuveryId(String articleId, String surveyId, String choice) {
		String filePath = FileUtils.getCollectFileUrl("suvery_record_" + articleId);
		// Appends one "surveyId|choice;" entry to the article's record. For example, "s1|a;"
		// followed by s2 with b gives "s1|a;s2|b;". Earlier entries for the same survey are kept,
		// not replaced.
		String str = getInstance().getSelectedSuveryId(articleId);
		String appendText = "";
		if (CheckUtils.isEmptyStr(str)) {
			appendText = surveyId + "|" + choice + ";";
		} else {
			appendText = str + surveyId + "|" + choice + ";";
		}
		FileUtils.serializeObject(filePath, appendText);
	}

	/**
	 * 获取用户选择存档的id
	 *
	 *
	 * @param artilceId
	 * @return
	 */
	public String getSelectedSuveryId(String artilceId) {
		String filePath = FileUtils.getCollectFileUrl("suvery_record_" + artilceId);
		String SuveryId = (String) FileUtils.unserializeObject(filePath);
		MLog.i("BBB getSelectedSuveryId SuveryId=" + SuveryId);
		return SuveryId;
	}

	public String getParises(String artilceId) {
		// Only read here; nothing in this class writes the praise_record file.
		String filePath = FileUtils.getFileUrl("praise_record", artilceId);
		String praises = (String) FileUtils.unserializeObject(filePath);
		return praises;
	}

	/**
	 * 判断返回数据的错误码，0表示返回的是新数据，-1表示系统错误，2 表示没有更新或数据为空
	 *
	 * @param result
	 * @param newsId
	 * @return
	 */
	public int errorCode(String result, String newsId) {
		int statuCode = 0;
		String key = "detail_" + newsId;
		if (TextUtils.isEmpty(result)) {
			statuCode = NO_UPDATE;
			PreferenceUtils.saveStringPreference(key, "0", App.getInstance());
			MLog.i("SSS 11111");
		} else {
			try {
				JSONTokener parser = new JSONTokener(result);
				JSONObject obj = (JSONObject) parser.nextValue();
				// optString returns the result field as text, turning a nested object back into
				// its JSON string for Gson. If the field is missing, it gives an empty string,
				// Gson yields null, and the getErrorCode call throws into the catch below.
				String resultString = obj.optString("result");
				Result user = HttpParseUtils.getGsonInstance().fromJson(resultString, Result.class);
				// The code is compared as text: 0 gives HAS_NEW_DATA, any code starting with '-'
				// such as -3 gives ERROR, and any other value such as 1 gives NO_UPDATE.
				String errorCode = user.getErrorCode() + "";
				if (!TextUtils.isEmpty(errorCode) && ("0".equals(errorCode))) { // 有新数据
					statuCode = HAS_NEW_DATA;
					// HAS_NEW_DATA and NO_UPDATE store the server's response timestamp under
					// detail_ plus the id; ERROR and failed parses store "0".
					PreferenceUtils.saveStringPreference(key, user.getResponseTimestamp(), App.getInstance());
				} else if (!TextUtils.isEmpty(errorCode)
						&& (errorCode.startsWith("-"))) {// 只要是负号，都认为是错误码
					statuCode = ERROR;
					PreferenceUtils.saveStringPreference(key, "0", App.getInstance());
				} else {//当前数据一致的情况
					statuCode = NO_UPDATE;
					PreferenceUtils.saveStringPreference(key, user.getResponseTimestamp(), App.getInstance());
					MLog.i("SSS 22222");
				}
			} catch (Exception e) {// 解析失败，当作没有更新处理
				e.printStackTrace();
				statuCode = NO_UPDATE;
				PreferenceUtils.saveStringPreference(key, "0", App.getInstance());
				MLog.i("SSS 333333  json=" + result + ",,e=" + e.getMessage());
			}
		}
		return statuCode;
	}

	/**
	 * 参数 0：新闻详情ID，2：时间戳，3：分类ID；请求失败时返回null
	 *
	 * @param params
	 * @return
	 */
	public String getNewsJson(Object... params) throws Exception {
		Map<String, String> map = new HashMap<String, String>();
		String itemid = (String) params[0];
		String s = (String) params[1];
		String timestamp = (String) params[2];
		String tagId = (String) params[3];
		map.put("timestamp", timestamp);
		map.put("articleid", itemid);
		map.put("categoryid", tagId);
		String json = null;
		try {
			// Any failure is swallowed and null is returned; unlike getNewsDetailJsonByWeb, the
			// reply is neither cached nor classified.
			json = getWebString("http://api.example:80/content/getdetail", map, "POST");
		} catch (Exception e) {
		}
		return json;
	}

	/**
	 * 生成传给网页的文章状态数据（点赞、订阅、调查选项、字号等）
	 *
	 * @param articleId
	 * @param newsDetail
	 * @return
	 */
	public String getJSData(String articleId, NewsDetail newsDetail) {
		JSData data = new JSData();
		data.setPraise_num(DataCountsUtils.getInstance().getLikeCount(articleId));
		data.setParaisArticle(NewsPraiseManager.getInstance().query(articleId));
		data.setPraise(getParises(articleId));
		// With newsDetail null, the subscription is looked up with an empty org id.
		data.setSubscribed(SubscribeManager.getInstance().query(newsDetail == null ? "" : newsDetail.getOrgid()));
		data.setSurvey_id(StringUtils.cutLastChar(getInstance().getSelectedSuveryId(articleId)));
		data.setFontSize(SettingManager.getFontSize(App.getInstance()));
		data.setWebInOs(2);
		String json = HttpParseUtils.getGsonInstance().toJson(data);
		MLog.i("getJSDAta id=" + articleId + ",,number=" + data.getPraise_num());
		return json;
	}

	/**
	 * 评论提交后立即在网页中显示；commentid不为空时作为回复显示，否则作为新评论显示
	 */
	public void showCommentImmediately(Context context, Object webView, Result result, String articleid,
			String commentid, String repcommentid, String content, String replyuserid, String replyuserName,
			String categoryid, String articleType, String floor) {
		// A non-empty commentid makes the new text a reply: the block's user holds only
		// replyuserid, and the reply entry carries the current user. Otherwise a top-level block
		// is built with the current user on the block itself.
		if (!CheckUtils.isEmptyStr(commentid)) {
			CommentBlock commentBlock = new CommentBlock();
			CommentUser user = new CommentUser();
			user.setUser_id(replyuserid);
			commentBlock.setUser(user);
			commentBlock.setComment_id(commentid);
			ArrayList<Comment> alComment = new ArrayList<Comment>();
			Comment reComment = new Comment();
			reComment.setContent(content);
			reComment.setArea("");
			reComment.setShare_url("");
			reComment.setLike_num("0");
			MLog.i("floor=" + floor);
			if (!TextUtils.isEmpty(floor)) {
				reComment.setReply_to(floor);
			}
			// The time is the device clock in milliseconds as text, not a server time.
			reComment.setTime("" + System.currentTimeMillis());
			CommentUser commentUser = new CommentUser();
			commentUser.setUser_type(UserCenterManager.getUserType(context));
			commentUser.setUser_id(UserCenterManager.getUserId(context));
			// An empty user name falls back to a fixed display name.
			commentUser.setName(CheckUtils.isEmptyStr(UserCenterManager.getUserName(context)) ? "\u7f51\u53cb"
					: UserCenterManager.getUserName(context));
			commentUser.setAvatar(UserCenterManager.getUserAvatar(context));
			reComment.setUser(commentUser);
			alComment.add(reComment);
			commentBlock.setReply_comment(alComment);
			String json = HttpParseUtils.getGsonInstance().toJson(commentBlock);
			// getJSData gets a null detail, so its subscription flag is queried for an empty org
			// id.
			JSManager.renderNewCommentPrependReply(webView, json, getInstance().getJSData(articleid, null));
		} else {
			CommentBlock commentBlock = new CommentBlock();
			CommentUser user = new CommentUser();
			user.setUser_id(UserCenterManager.getUserId(context));
			user.setName(CheckUtils.isEmptyStr(UserCenterManager.getUserName(context)) ? "\u7f51\u53cb"
					: UserCenterManager.getUserName(context));
			user.setAvatar(UserCenterManager.getUserAvatar(context));
			user.setUser_type(UserCenterManager.getUserType(context));
			commentBlock.setUser(user);
			// commentid is empty in this branch, so the block goes out with that empty or null id.
			commentBlock.setComment_id(commentid);
			commentBlock.setContent(content);
			commentBlock.setArea("");
			commentBlock.setLike_num("0");
			commentBlock.setTimestamp("" + System.currentTimeMillis());
			commentBlock.setShare_url("");
			JSManager.renderNewCommentPrepend(webView, HttpParseUtils.getGsonInstance().toJson(commentBlock),
					getInstance().getJSData(articleid, null));
		}
	}

	/**
	 * Names for the request keys that the maps above use as literals.
	 */
	public static final String KEY_TIMESTAMP = "timestamp";
	public static final String KEY_ARTICLEID = "articleid";
	public static final String KEY_CATEGORYID = "categoryid";
	public static final String KEY_GOVDETAILID = "id";
	public static final int HAS_NEW_DATA = 0; // 请求到的是有新数据的返回
	/**
	 * Any server code starting with '-' maps here.
	 */
	public static final int ERROR = -1;
	public static final int NO_UPDATE = 2; // 请求到服务器的返回时间和本地的一样，也就是没有更新数据
}
