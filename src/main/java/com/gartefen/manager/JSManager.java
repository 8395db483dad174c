/*
 * Runs functions of the page script in a WebView by building javascript: URLs and passing them to
 * loadUrl. Most calls target indexRender, and a few target zhwRender, appActions, clientData or
 * global functions. Payload JSON goes through toJsonValue, which re-serializes it with Gson and
 * sends the literal null for null or rejected input. Extra context goes through getAddData, which
 * in both its branches produces a JSData object carrying the institution-detail flag. Methods that
 * take Object accept either the Tencent SDK WebView or android.webkit.WebView, and no public
 * method returns a value.
 */
package com.gartefen.manager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.gartefen.entry.JSData;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.utils.MD5Util;
import com.gartefen.utils.MLog;
import com.tencent.smtt.sdk.WebView;

/**
 * Js管理类
 */
public class JSManager {

	/**
	 * 新闻详情
	 */
	public static final int FROM_NEWS_DETAIL = 0;

	/**
	 * 评论
	 */
	public static final int FROM_COMMENT = 1;
	
	/**
	 * 问政专题
	 */
	public static final int FROM_ASK_TOPIC = 2;
	
	/**
	 * 问政详情
	 */
	public static final int FROM_ASK_DETAIL = 3;
	/**
	 * fromType picks the indexRender.render function, and any value other than the four FROM_
	 * constants loads nothing. The body is what HttpParseUtils.getData extracts from json, so
	 * FROM_COMMENT, for example, produces javascript:indexRender.render.comment(data,addData).
	 */
	public static void init(WebView webView, String json, String addData, int fromType, boolean isFromInstitutionDetail) {
		if (webView != null) {
			String data = HttpParseUtils.getData(json);
			String addDate = getAddData(addData,isFromInstitutionDetail);
			MLog.i("javascript init json=" + json);
			MLog.i("javascript init data=" + data);
			MLog.i("javascript init addData=" + addDate);
			switch (fromType) {
			case FROM_NEWS_DETAIL:
				MLog.s("FileCache:Newsdetail: start:"+System.currentTimeMillis());
				webView.loadUrl("javascript:indexRender.render.detail(" + toJsonValue(data) + "," + addDate + ")");
				break;

			case FROM_COMMENT:
				MLog.i("javascript FROM_COMMENT");
				webView.loadUrl("javascript:indexRender.render.comment(" + toJsonValue(data) + "," + addDate + ")");
				break;
			case FROM_ASK_TOPIC:
				webView.loadUrl("javascript:indexRender.render.askTopic(" + toJsonValue(data) + "," + addDate + ")");
				break;
			case FROM_ASK_DETAIL:
				webView.loadUrl("javascript:indexRender.render.askDetail(" + toJsonValue(data) + "," + addDate + ")");
				break;
			}
		}
	}

	/**
	 * Sends only the rebuilt extra data, with no body, to indexRender.updateNum.
	 */
	public static void updateNum(WebView webView, String addData, boolean isFromInstitutionDetails) {
		if (webView != null) {
			String addDate = getAddData(addData,isFromInstitutionDetails);
			webView.loadUrl("javascript:indexRender.updateNum(" + addDate + ")");
		}
	}

	/**
	 * Unlike init, this skips the call when the extracted data is null and swallows any exception
	 * thrown by loadUrl.
	 */
	public static void renderComment(WebView webView, String json, String addData,boolean isFromInstitutionDetails) {
		if (webView != null) {
			String data = HttpParseUtils.getData(json);
			String addDate = getAddData(addData,isFromInstitutionDetails);
			MLog.i("javascript renderComment json=" + json);
			MLog.i("javascript renderComment addData=" + addDate);
			if (data != null) {
				if (webView != null) {
					try {
						webView.loadUrl("javascript:indexRender.renderComment(" + toJsonValue(data) + "," + addDate + ")");
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * obj must be one of the two WebView types. Any other non-null object fails the cast in the
	 * else branch with a ClassCastException, which is not caught here.
	 */
	public static void renderNewComment(Object obj, String json, String addData) {
		if (obj != null) {
			String data = HttpParseUtils.getData(json);
			String addDate = getAddData(addData,false);
			if (obj instanceof WebView) {
				((WebView) obj).loadUrl("javascript:indexRender.render.comment(" + toJsonValue(data) + "," + addDate + ")");
			} else {
				((android.webkit.WebView)obj).loadUrl("javascript:indexRender.render.comment(" + toJsonValue(data) + "," + addDate + ")");
			}
			
		}
	}
	
	public static void renderHotComment(Object obj, String json, String addData) {
		if (obj != null) {
			String data = HttpParseUtils.getData(json);
			String addDate = getAddData(addData,false);
			MLog.i("javascript renderHotComment json=" + json);
			MLog.i("javascript renderHotComment addData=" + addDate);
			if (obj instanceof WebView) {
				((WebView) obj).loadUrl("javascript:indexRender.renderHotComment(" + toJsonValue(data) + "," + addDate + ")");
			} else {
				((android.webkit.WebView)obj).loadUrl("javascript:indexRender.renderHotComment(" + toJsonValue(data) + "," + addDate + ")");
			}
		}
	}

	public static void renderNewCommentAppend(Object obj, String json, String addData) {
		if (obj != null) {
			String data = HttpParseUtils.getData(json);
			String addDate = getAddData(addData,false);
			MLog.i("javascript renderNewCommentAppend json=" + json);
			MLog.i("javascript renderNewCommentAppend addData=" + addDate);
			if (obj instanceof WebView) {
				((WebView) obj).loadUrl("javascript:indexRender.renderNewCommentAppend(" + toJsonValue(data) + "," + addDate + ")");
			} else {
				((android.webkit.WebView)obj).loadUrl("javascript:indexRender.renderNewCommentAppend(" + toJsonValue(data) + "," + addDate + ")");
			}
		}
	}

	/**
	 * Passes json itself rather than the result of HttpParseUtils.getData, so the caller must
	 * supply the object the page expects.
	 */
	public static void renderNewCommentPrepend(Object obj, String json, String addData) {
		if (obj != null) {
			String addDate = getAddData(addData,false);
			MLog.i("javascript renderNewCommentPrepend json=" + json);
			MLog.i("javascript renderNewCommentPrepend addData=" + addDate);
			
			if (obj instanceof WebView) {
				((WebView) obj).loadUrl("javascript:indexRender.renderNewCommentPrepend(" + toJsonValue(json) + "," + addDate + ")");
			} else {
				((android.webkit.WebView)obj).loadUrl("javascript:indexRender.renderNewCommentPrepend(" + toJsonValue(json) + "," + addDate + ")");
			}
		}
	}

	public static void renderNewCommentPrependReply(Object obj, String json, String addData) {
		if (obj != null) {
			String addDate = getAddData(addData,false);
			MLog.i("javascript renderNewCommentPrependReply json=" + json);
			if (obj instanceof WebView) {
				((WebView) obj).loadUrl("javascript:indexRender.renderNewCommentPrependReply(" + toJsonValue(json) + "," + addDate + ")");
			} else {
				((android.webkit.WebView)obj).loadUrl("javascript:indexRender.renderNewCommentPrependReply(" + toJsonValue(json) + "," + addDate + ")");
				
			}			
		}
	}

	public static void setTextSize(WebView webView, int sizeId) {
		if (webView != null) {
			webView.loadUrl("javascript:indexRender.appActions.setFontSize(" + sizeId + ")");
		}
	}

	/**
	 * The boolean is concatenated as the literal true or false, which the script reads as a
	 * boolean.
	 */
	public static void orgStatus(WebView webView, boolean attentionInfo) {
		if (webView != null) {
			webView.loadUrl("javascript:indexRender.appActions.orgStatus(" + attentionInfo + ")");
		}
	}

	public static void getNewCommentId(Object obj) {
		if (obj != null) {
			if (obj instanceof WebView) {
				((WebView) obj).loadUrl("javascript:indexRender.appActions.getNewConmentId()");
			} else {
				((android.webkit.WebView)obj).loadUrl("javascript:indexRender.appActions.getNewConmentId()");
			}
			
		}
	}
	/**
	 * 回调JS img标签加载的情况
	 * 
	 * @param webView
	 * @param imageId
	 * @param localPath
	 * @param state
	 */
	public static void rendImg(WebView webView, String imageId, String localPath, int state) {
		if (webView != null) {
			// toJsString quotes and escapes imageId and localPath, while state is wrapped in
			// quotes as text, e.g. state 1 becomes "1".
			String url = "javascript:indexRender.appActions.rendImg(" + toJsString(imageId) + "," + toJsString(localPath) + ",\"" + state + "\")";
			MLog.s("DetialImg rendImg url" + url);
			webView.loadUrl(url);
		}
	}

	public static void wakeupVideo(WebView webView) {
		if (webView != null) {
			webView.loadUrl("javascript:wakeupVideo()");
		}
	}

	public static void exitFullSrceen(WebView mWebView) {
		if (mWebView != null) {
			mWebView.loadUrl("javascript:exitFullSrceen()");
		}
	}

	/**
	 * 组装传给JS的附加数据
	 * 
	 * @param jsData
	 * @return
	 */
	private static String getAddData(String jsData, boolean isFromInstitutionDetails) {
		MLog.i("GGG addData=" + jsData);
		String addDate;

		Gson gson = HttpParseUtils.getGsonInstance();
		// Gson returns null for null or empty input, so both cases take the else branch and send a
		// default JSData with only the flag set. Malformed jsData throws from fromJson and is not
		// caught here.
		JSData js = gson.fromJson(jsData, JSData.class);
		if (js != null) {
			js.setFromInstitutionDetail(isFromInstitutionDetails);
			gson = HttpParseUtils.getGsonInstance();
			addDate = gson.toJson(js);
		} else {
			JSData temp = new JSData();
			temp.setFromInstitutionDetail(isFromInstitutionDetails);
			gson = HttpParseUtils.getGsonInstance();
			addDate = gson.toJson(temp);
		}

		return addDate;

	}

	/**
	 * Parsing and then serializing with Gson means the script receives a JSON literal built by
	 * Gson rather than the caller's raw text. A null input, or text the parser rejects, gives the
	 * literal null.
	 */
	private static String toJsonValue(String json) {
		if (json == null) {
			return "null";
		}
		try {
			return HttpParseUtils.getGsonInstance().toJson(new JsonParser().parse(json));
		} catch (JsonParseException e) {
			return "null";
		}
	}

	/**
	 * String.valueOf turns null into the text null, which is then quoted, so the page receives a
	 * string rather than a null value. Quotes and backslashes inside the value are escaped by
	 * Gson.
	 */
	private static String toJsString(String value) {
		return HttpParseUtils.getGsonInstance().toJson(String.valueOf(value));
	}

	/**
	 * Calls zhwRender rather than indexRender. Exceptions, including a failed cast of an
	 * unexpected type, are swallowed.
	 */
	public static void refreshGovCenter(Object webView) {
		if (webView != null) {
			MLog.s("gov::refreshGovCenter");
			try {
				if (webView instanceof WebView) {
					((WebView) webView).loadUrl("javascript:zhwRender.pullDownAction()");
				} else {
					((android.webkit.WebView)webView).loadUrl("javascript:zhwRender.pullDownAction()");
				}
				
			} catch (Exception e) {
			}

		}
	}

	/**
	 * addData goes through toJsonValue, not getAddData, so it is sent as the given JSON without
	 * the institution flag.
	 */
	public static void renderDetail(WebView webView, String addData) {
		if (webView != null) {
			MLog.i("renderDetail imgTag=" + addData);
			try {
				webView.loadUrl("javascript:indexRender.renderDetail(" + toJsonValue(addData) + ")");
			} catch (Exception e) {
			}
		}
	}

	public static void commentTip(Object webView, int showMoreTip) {
		if (webView != null) {
			MLog.i("commentTip showMoreTip=" + showMoreTip);
			try {
				if (webView instanceof WebView) {
					((WebView) webView).loadUrl("javascript:indexRender.appActions.commentTip(" + showMoreTip + ")");
				} else {
					((android.webkit.WebView)webView).loadUrl("javascript:indexRender.appActions.commentTip(" + showMoreTip + ")");
				}
				
			} catch (Exception e) {
			}
		}
	}

	/**
	 * json is used as given, without HttpParseUtils.getData extraction, and a null json skips the
	 * call.
	 */
	public static void renderAskRelatedData(WebView webView, String json, String addData,boolean isFromInstitutionDetail) {
		if (webView != null) {
			String data = json;
			String addDate = getAddData(addData,isFromInstitutionDetail);
			MLog.i("javascript renderAskRelated json=" + json);
			MLog.i("javascript renderAskRelated addData=" + addDate);
			if (data != null) {
				if (webView != null) {
					try {
						webView.loadUrl("javascript:indexRender.renderAskDetailRelated(" + toJsonValue(data) + "," + addDate + ")");
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Targets appActions at global scope, not under indexRender, and passes the int as a number.
	 */
	public static void nightMode(Object webView,  int isNightMode) {
		if (webView != null) {
			try {
				MLog.i("nightMode isNightMode=" + isNightMode);
				if (webView instanceof WebView) {
					((WebView) webView).loadUrl("javascript:appActions.nightMode("  + isNightMode + ")");
				} else {
					((android.webkit.WebView)webView).loadUrl("javascript:appActions.nightMode("  + isNightMode + ")");
				}
			} catch (Exception e) {
			}
		}
	}
	
	
	public static void setUserInfo(WebView webView,String userId) {
		try{
			MLog.s("JSManager ::getUserInfo::userId="+userId);
			// The token is seven characters, indices 3 through 9, of the MD5Util result for userId
			// wrapped in fixed text, followed by userId itself. For example, a result starting
			// 0123456789 with userId 42 gives 345678942. The token is built and logged before
			// webView is checked for null, and any exception, such as a result shorter than ten
			// characters, is only logged.
			String desUserInfo = "rmrb"+userId+"client";
			String encodeuserinfo = MD5Util.getMD5(desUserInfo.getBytes())
					;
			String userinfo = encodeuserinfo.substring(3, 10)+userId;
			MLog.s("JSManager ::getUserInfo::userInfo="+userinfo);
			if(webView!=null){
				webView.loadUrl("javascript:clientData.setUserInfo(" + toJsString(userinfo) + ")");
			}
			}catch(Exception e){
				MLog.printStackTrace(e);
			}
	}
	
	
}
