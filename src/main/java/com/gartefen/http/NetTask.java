/*
 * Runs one network request per task in doInBackground: the integer tag chosen at construction
 * picks which HttpRequestUtils call is made. The params given at execution are read by position
 * and cast to that call's argument types. The BaseResult it returns is what
 * NetTaskBase.onPostExecute inspects to report success or failure to the NetCallBack under the
 * same tag. An exception thrown during the request is instead posted to a Handler built in
 * initNetTask, which calls onFailure with that exception on the thread that constructed the task.
 */
package com.gartefen.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.gartefen.base.App;
import com.gartefen.entry.BaseResult;
import com.gartefen.entry.FlexibleFormItem;
import com.gartefen.entry.HotWordData;
import com.gartefen.entry.HotWordRequestResult;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.pdframework.util.PreferenceUtils;
import com.gartefen.utils.MLog;

import java.io.File;
import java.util.HashSet;
import java.util.List;

public class NetTask extends NetTaskBase {

	/**
	 * Request tags, each matched by a case in doInBackground and passed back as the first argument
	 * of every callback, so one NetCallBack can tell several requests apart; none of them is 0,
	 * the default tag.
	 */
	public static final int TAG_GET_COMMENT = 1;
	public static final int TAG_GET_HOT_COMMENT = 2;
	public static final int TAG_GET_DETAIL_COMMENT = 3;
	public static final int TAG_COMMIT_COMMENT = 4;
	public static final int TAG_SUPPORT_COMMENT = 5;
	public static final int TAG_COMMENT_DETIAL = 6;
	public static final int TAG_GET_SUBJECT = 7;
	public static final int TAG_GET_TOP_CHANNEL = 8;
	public static final int TAG_GET_FOCUS = 9;
	public static final int TAG_DATA_COUNTS_CHANGE = 10;
	public static final int TAG_GET_MY_LOVE = 11;
	public static final int TAG_GET_ADVERT = 12;
	public static final int TAG_GET_LIFE_SERVICE = 13;
	public static final int TAG_GET_LIVE = 14;
	public static final int TAG_MY_LOVE_RECOMMEND = 15;
	public static final int TAG_DEL_MY_LOVE = 16;
	public static final int TAG_GET_HOTWORD = 17;
	public static final int TAG_GET_FLEXIBLE_FORM_DATA = 18;
	public static final int TAG_SUBMIT_FLEXIBLE_FORM_DATA = 19;
	public static final int TAG_GET_RED_PACKET_NUMBER = 20;
	public static final int TAG_SUPPORT_ASK = 21;
	public static final int TAG_SUPPORT_ASK_TOPIC = 22;
	public static final int TAG_FOLLOW_ASK = 23;
	public static final int TAG_UNFOLLOW_ASK = 24;
	public static final int TAG_GET_ASK_DETAIL = 25;
	public static final int TAG_GET_ASK_RANK = 26;
	public static final int TAG_GET_ASK_QUESTION_RANK = 27;
	public static final int TAG_GET_ASK_COMMENTS = 28;
	public static final int TAG_MY_QUESTION_URGE = 29;
	public static final int TAG_SUBMIT_EVALUATE = 30;
	public static final int TAG_GET_LIVE_STATUS = 31;
	/**
	 * Created fresh in initNetTask, so each NetTask has its own request helper.
	 */
	private HttpRequestUtils httpRequestUtils;
	/**
	 * Delivers exceptions caught in doInBackground to onFailure. Handler's no-argument constructor
	 * binds to the current thread's Looper, so the task must be constructed on a thread that has
	 * one, such as the main thread.
	 */
	private Handler handler;

	/**
	 * Leaves the tag at 0 and the callback null, so setTag and setNetCallBack are needed before
	 * execution; otherwise no case matches, no request is made and no callback runs.
	 */
	public NetTask(Context mContext) {
		super(mContext);
		initNetTask();
	}

	public NetTask(int mTag, Context mContext, NetCallBack mNetCallBack) {
		super(mTag, mContext, mNetCallBack);
		initNetTask();
	}

	public NetTask(int mTag, Context mContext, NetCallBack mNetCallBack,
			boolean isCheckNetwork) {
		super(mTag, mContext, mNetCallBack, isCheckNetwork);
		initNetTask();
	}

	/**
	 * Called by every constructor after the base fields are set; calling it again replaces both
	 * the request helper and the failure handler.
	 */
	public void initNetTask() {
		httpRequestUtils = new HttpRequestUtils();
		handler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// msg.obj holds the exception placed there by the catch block in doInBackground,
				// and the tag is read when the message is handled.
				Exception e = (Exception) msg.obj;
				if (getNetCallBack() != null) {
					getNetCallBack().onFailure(getTag(), e, null);
				}
			}
		};
	}

	/**
	 * Each case casts params by position; for example, TAG_GET_COMMENT expects (String articleid,
	 * String maxid, Integer count, Boolean isJson). A missing argument, a wrong type, or a null
	 * where a number or boolean is unboxed throws inside the try and is reported as a failure. A
	 * tag with no case leaves result null.
	 */
	@Override
	protected Object doInBackground(Object... params) {

		BaseResult result = null;
		int mTag = getTag();
		try {
			switch (mTag) {
			// The three comment-list tags share one call and also pass mTag through to getComment.
			case TAG_GET_COMMENT:
			case TAG_GET_HOT_COMMENT:
			case TAG_GET_DETAIL_COMMENT:
				String articleid = (String) params[0];
				String maxid = (String) params[1];
				int count = (Integer) params[2];
				boolean isJson = (Boolean) params[3];
				result = httpRequestUtils.getComment(articleid, maxid, count,
						mTag, isJson);
				break;
			case TAG_COMMIT_COMMENT:
				String articleid2 = (String) params[0];
				String commentid2 = (String) params[1];
				String repcommentid2 = (String) params[2];
				String content = (String) params[3];
				String replyuserid = (String) params[4];
				String categoryid = (String) params[5];
				String articleType = (String) params[6];
				// The attachment at index 7 is cast like the other arguments, so a null entry
				// reaches submitComment unchanged.
				File file = (File) params[7];
				result = httpRequestUtils.submitComment(articleid2, commentid2,
						repcommentid2, content, replyuserid, categoryid,
						articleType, file);
				break;
			case TAG_SUPPORT_COMMENT:
				String articleid3 = (String) params[0];
				String commentid3 = (String) params[1];
				result = httpRequestUtils.supportComment(articleid3, commentid3);
				break;
			case TAG_COMMENT_DETIAL:
				String commentid4 = (String) params[0];
				boolean isJson5 = (Boolean) params[1];
				result = httpRequestUtils.getCommentDetail(commentid4, isJson5);
				break;
			case TAG_GET_SUBJECT:
				String articleid1 = (String) params[0];
				String categoryid1 = (String) params[1];
				result = httpRequestUtils.getSubject(articleid1, categoryid1);
				break;
			case TAG_GET_TOP_CHANNEL:
				result = httpRequestUtils.getChannels();
				break;
			case TAG_GET_FOCUS:
				result = httpRequestUtils.getFocusData();
				break;
			case TAG_GET_MY_LOVE:
				int pageId = (Integer) params[0];
				result = httpRequestUtils.getMyLoveQuantity(pageId);
				break;
			case TAG_GET_ADVERT:
				String adtyp = (String) params[0];
				String advertCategoryid = (String) params[1];
				result = httpRequestUtils.getAdvert(adtyp, advertCategoryid);
				break;
			case TAG_GET_LIFE_SERVICE:
				result = httpRequestUtils.getLifeService();
				break;
			case TAG_GET_LIVE:
				String articleId = (String) params[0];
				String liveType = (String) params[1];
				String sinceId = (String) params[2];
				String maxId = (String) params[3];
				result = httpRequestUtils.getLiveData(articleId, liveType,
						sinceId, maxId);
				break;
			case TAG_MY_LOVE_RECOMMEND:
				result = httpRequestUtils.getMyLoveRecommend();
				break;
			case TAG_DEL_MY_LOVE:
				// Only the HashSet type is checked by this cast at runtime; the element type is
				// erased, so non-String elements are not caught here.
				HashSet<String> items = (HashSet<String>) params[0];
				result = httpRequestUtils.delMyLoveQuantity(items);
				break;
			case TAG_GET_HOTWORD:
				HotWordRequestResult mHotWordRequestResult = httpRequestUtils
						.getHotWord();
				// cache the latest non-empty hot word
				if (mHotWordRequestResult != null) {
					HotWordData mHotWordData = mHotWordRequestResult.getData();
					if (mHotWordData != null) {
						String hotword = mHotWordData.getHotword();
						// An empty or missing hot word is not written, so the previously saved
						// value stays in place.
						if (!CheckUtils.isEmptyStr(hotword)) {
							PreferenceUtils.saveStringPreference("hot_word",
									hotword, App.getInstance());
						}
					}
				}
				// Returned whether or not anything was cached; a null response goes on to
				// onPostExecute's null-result branch.
				result = mHotWordRequestResult;
				break;
			case TAG_GET_FLEXIBLE_FORM_DATA:
				String flexibleArticleId = (String) params[0];
				result = httpRequestUtils.getFlexibleData(flexibleArticleId);
				break;
			case TAG_SUBMIT_FLEXIBLE_FORM_DATA:
				String submitArticleId = (String) params[0];
				// Only the List type is checked at runtime; the FlexibleFormItem element type is
				// not.
				List<FlexibleFormItem> formItems = (List<FlexibleFormItem>) params[1];
				result = httpRequestUtils.submitFlexibleData(submitArticleId,
						formItems);
				break;
			case TAG_GET_RED_PACKET_NUMBER:
				String envid = (String) params[0];
				result = httpRequestUtils.getRedPacketNumber(envid);
				break;
			case TAG_SUPPORT_ASK:
				result = httpRequestUtils.supportAsk((String) params[0]);
				break;
			case TAG_SUPPORT_ASK_TOPIC:
				result = httpRequestUtils.supportAskTopic((String) params[0]);
				break;
			case TAG_FOLLOW_ASK:
				result = httpRequestUtils.followAsk((String) params[0]);
				break;
			case TAG_UNFOLLOW_ASK:
				result = httpRequestUtils.unFollowAsk((String) params[0]);
				break;
			case TAG_GET_ASK_DETAIL:
				result = httpRequestUtils.getAskDetail((String) params[0]);
				break;
			case TAG_GET_ASK_RANK:
				result = httpRequestUtils.getAskRank((String) params[0]);
				break;
			case TAG_GET_ASK_QUESTION_RANK:
				result = httpRequestUtils
						.getAskQuestionRank((String) params[0]);
				break;
			case TAG_GET_ASK_COMMENTS:
				result = httpRequestUtils.getAskComments((String) params[0]);
				break;
			case TAG_MY_QUESTION_URGE:
				String questionId = (String) params[0];
				result = httpRequestUtils.doQuestionUrge(questionId);
				break;
			case TAG_SUBMIT_EVALUATE:
				String askId = (String) params[0];
				String step = (String) params[1];
				String evaluate = (String) params[2];
				String evaluateContent = (String) params[3];
				// The upload File is the fifth positional argument and, like the comment
				// attachment, is passed on as given.
				File uploadfile = (File) params[4];
				result = httpRequestUtils.submitEvaluate(askId, step, evaluate,
						evaluateContent, uploadfile);
				break;
			case TAG_GET_LIVE_STATUS:
				String liveArticleId = (String) params[0];
				String videoId = (String) params[1];
				String type = (String) params[2];
				result = httpRequestUtils.getLiveStatus(liveArticleId, videoId,
						type);
				break;
			}
		} catch (Exception e) {

			// The failure is posted to the handler instead of calling onFailure directly, so the
			// callback runs on the handler's thread. With no callback set, nothing is posted and
			// the exception is only logged.
			if (getNetCallBack() != null) {
				Message msg = new Message();
				msg.obj = e;
				handler.sendMessage(msg);
			}
			MLog.printStackTrace(e);
			// A null return reaches onPostExecute, whose null-result branch calls onFailure(tag,
			// null, null) in addition to the handler's report.
			return null;
		}

		return result;
	}

}
