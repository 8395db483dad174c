/*
 * Turns server JSON response strings into the app's model objects, either by reading fields by
 * hand with org.json or by passing a string to the shared Gson instance through the NBS
 * instrumentation wrappers. Many parsers first take a named member ("data" or "result") out of the
 * top-level object as text via getData, then parse that text a second time. Most methods catch
 * exceptions and return null, so callers must read null as unparseable or absent. The Gson-only
 * parsers for about, subscription request, paper and paper history data have no catch, so their
 * parse errors reach the caller.
 */
package com.gartefen.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.gartefen.entry.Ask;
import com.gartefen.entry.BaseResult;
import com.gartefen.activity.bean.CityEntry;
import com.gartefen.entry.CollectionItem;
import com.gartefen.entry.FocusDataResult;
import com.gartefen.entry.Institution;
import com.gartefen.entry.InstitutionAbout;
import com.gartefen.entry.InstitutionChild;
import com.gartefen.entry.InstitutionParent;
import com.gartefen.entry.KeyWord;
import com.gartefen.entry.LocalCity;
import com.gartefen.entry.MessageData;
import com.gartefen.entry.PaperData;
import com.gartefen.entry.PaperHistoryData;
import com.gartefen.entry.Question;
import com.gartefen.entry.Result;
import com.gartefen.entry.SubscriptionRequestResult;
import com.gartefen.entry.Weather;
import com.gartefen.manager.CollectManager;
import com.gartefen.manager.message.MessageDBManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.EnityUtils;
import com.gartefen.utils.MLog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class HttpParseUtils {

	/**
	 * Used by every parser here; the field is public and not final, so assigning a new Gson
	 * changes how all later calls deserialize.
	 */
	public static Gson gson = new Gson();

	public static Gson getGsonInstance() {
		return gson;
	}

	public final static String TAG_ID = "id";
	public final static String TAG_AREA_ID = "area_id";
	public final static String TAG_NAME = "name";
	public final static String TAG_SUBNUM = "subnum";
	public final static String TAG_PINYIN = "pinyin";
	public final static String TAG_UNREAD_NUM = "unread_num";
	public static final String TAG_STRLIKES = "strlikes";
	public static final String TAG_MESSAGE = "message";
	public static final String TAG_COMMENT_COUNT = "count";
	public static final String TAG_STATUS = "status";
	public static final String TAG_SUBSCRIBE = "subscribe";
	public static final String TAG_RESULT = "result";
	public static final String TAG_WAP_URL = "wap_url";
	public static final String TAG_DATA = "data";

	/**
	 * Returns the member as text: optString gives "" when the tag is absent, and a nested array or
	 * object comes back as its JSON text, which is what lets callers parse it again. For example,
	 * {"data":[1,2]} with tag "data" yields "[1,2]". Null comes back only when the input fails the
	 * emptiness check or is not a JSON object.
	 */
	public static String getData(String jsonData, String tag) {
		if (CheckUtils.isNoEmptyStr(jsonData)) {
			try {
				JSONObject paperDataJO = NBSJSONObjectInstrumentation.init(jsonData);
				String paperDataStr = paperDataJO.optString(tag);
				return paperDataStr;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String getData(String jsonData) {
		return getData(jsonData, TAG_DATA);
	}

	public static String getResult(String jsonData) {
		return getData(jsonData, TAG_RESULT);
	}

	/**
	 * Reads the "data" array and maps each entry through parseInstitution. An empty array yields
	 * null, not an empty list. Entries that are not objects become null elements, so [{...}, 5]
	 * gives a two-item list whose second item is null.
	 */
	static ArrayList<Institution> parseInstitutionList(String instJsonStr) {
		ArrayList<Institution> insts = null;
		String arrJsonStr = null;
		JSONObject tempJO = null;
		try {
			arrJsonStr = getData(instJsonStr);
			if (CheckUtils.isNoEmptyStr(arrJsonStr)) {
				JSONArray arr = NBSJSONArrayInstrumentation.init(arrJsonStr);
				if (arr != null) {
					int size = arr.length();
					if (size > 0) {
						insts = new ArrayList<Institution>();
						for (int x = 0; x < size; x++) {
							tempJO = arr.optJSONObject(x);
							Institution mInstitution = parseInstitution(tempJO);
							insts.add(mInstitution);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return insts;
	}

	/**
	 * Deserializes the whole string, not a "data" or "result" member; any parse error is logged
	 * and null returned.
	 */
	static InstitutionParent parseInstitutionParent(String resultStr) {
		InstitutionParent parent = null;
		try {
			if (CheckUtils.isNoEmptyStr(resultStr)) {
				parent = NBSGsonInstrumentation.fromJson(gson, resultStr, InstitutionParent.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parent;
	}

	static InstitutionChild parseInstitutionChild(String resultStr) {
		InstitutionChild chlid = null;
		try {
			if (CheckUtils.isNoEmptyStr(resultStr)) {
				chlid = NBSGsonInstrumentation.fromJson(gson, resultStr, InstitutionChild.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return chlid;
	}

	/**
	 * Unlike the parent and child parsers, there is no catch here, so exceptions raised while
	 * parsing reach the caller.
	 */
	static InstitutionAbout paseInstitutionAbout(String aboutResultStr) {
		InstitutionAbout about = null;
		if (CheckUtils.isNoEmptyStr(aboutResultStr)) {
			about = NBSGsonInstrumentation.fromJson(gson, aboutResultStr, InstitutionAbout.class);
		}
		return about;
	}

	/**
	 * Two-level lookup of data.count, e.g. {"data":{"count":12}} gives "12". Null when the input
	 * or "data" is empty; "" when "data" exists but has no count.
	 */
	public static String parseCommentsCount(String commentStr, Context mContext) {
		String count = null;
		String resultStr = null;
		if (!TextUtils.isEmpty(commentStr)) {
			try {
				resultStr = getData(commentStr);
				if (!TextUtils.isEmpty(resultStr)) {
					count = getData(resultStr, TAG_COMMENT_COUNT);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return count;
	}

	/**
	 * Only the "result" member is deserialized into Result; anything under "data" is ignored.
	 */
	public static Result parseResult(String resultJsonStr) {
		Result result = null;
		try {
			String dataJsonStr = getResult(resultJsonStr);
			if (CheckUtils.isNoEmptyStr(dataJsonStr)) {
				result = NBSGsonInstrumentation.fromJson(gson, dataJsonStr, Result.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same "data" array shape as the institution list, but non-object entries are skipped rather
	 * than added as null. The unread_num field is stored through setNum. An empty array yields
	 * null.
	 */
	static ArrayList<KeyWord> parseKeyList(String result) {
		ArrayList<KeyWord> keyWordList = null;
		try {
			String keyWordListStr = getData(result);
			if (CheckUtils.isNoEmptyStr(keyWordListStr)) {
				JSONArray ja = NBSJSONArrayInstrumentation.init(keyWordListStr);
				if (ja != null) {
					int size = ja.length();
					if (size > 0) {
						keyWordList = new ArrayList<KeyWord>();
						for (int i = 0; i < size; i++) {
							JSONObject jo = ja.optJSONObject(i);
							if (jo != null) {
								KeyWord word = new KeyWord();
								word.setId(jo.optString(TAG_ID));
								word.setName(jo.optString(TAG_NAME));
								word.setNum(jo.optString(TAG_UNREAD_NUM));
								keyWordList.add(word);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return keyWordList;
	}

	/**
	 * Absent string fields become "" and an absent subscribe flag becomes false; null is returned
	 * only for a null argument.
	 */
	public static Institution parseInstitution(JSONObject jo) {
		Institution institution = null;
		if (jo != null) {
			try {
				institution = new Institution();
				institution.setId(jo.optString(TAG_ID));
				institution.setName(jo.optString(TAG_NAME));
				institution.setAreaId(jo.optString(TAG_AREA_ID));
				institution.setPinyin(jo.optString(TAG_PINYIN));
				institution.setSubnum(jo.optString(TAG_SUBNUM));
				institution.setSubscribe(jo.optBoolean(TAG_SUBSCRIBE));
				institution.setWap_url(jo.optString(TAG_WAP_URL));
				institution.setStrlikes(jo.optString(TAG_STRLIKES));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return institution;
	}

	/**
	 * Reads status and message from the top level rather than from a "result" object.
	 * {"status":"0","message":"ok"} gives errorCode 0 and errorMsg "ok". A missing status gives
	 * null; a non-numeric one makes Integer.valueOf throw, which is caught and also gives null, as
	 * does a top-level value that is not an object.
	 */
	public static Result parseSubscribeResult(String resultStr) {
		Result subscribeResult = null;
		JSONTokener jsonParser = null;
		String statusCode = null;
		JSONObject jsonObj = null;
		String msg = null;
		try {
			jsonParser = new JSONTokener(resultStr);
			jsonObj = (JSONObject) jsonParser.nextValue();
			statusCode = jsonObj.optString(TAG_STATUS);
			if (CheckUtils.isNoEmptyStr(statusCode)) {
				msg = jsonObj.optString(TAG_MESSAGE);
				subscribeResult = new Result();
				subscribeResult.setErrorCode(Integer.valueOf(statusCode));
				subscribeResult.setErrorMsg(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return subscribeResult;
	}

	public static Weather parseWeather(String weatherStr) {
		Weather weather = null;
		// isEmpty holds the result of isNoEmptyStr, so parsing runs only when it is true.
		boolean isEmpty = CheckUtils.isNoEmptyStr(weatherStr);
		try {
			if (isEmpty) {
				weather = NBSGsonInstrumentation.fromJson(gson, weatherStr, Weather.class);
			}
		} catch (Exception e) {
			// Failures are neither logged nor rethrown; null alone signals them.
			weather = null;
		}
		return weather;
	}

	/**
	 * Deserializes the "data" array into CityEntry items and hands them to EnityUtils.swapToCity
	 * to build the LocalCity. A missing or empty "data", or any exception, gives null.
	 */
	public static LocalCity parseLocalCity(String chinaDataStr) {
		LocalCity localCity = null;
		boolean isEmpty = CheckUtils.isNoEmptyStr(chinaDataStr);
		try {
			if (isEmpty) {
				JSONTokener jsonParser = new JSONTokener(chinaDataStr);
				JSONObject chinaJsObj = (JSONObject) jsonParser.nextValue();
				String localCityJSONListStr = chinaJsObj.optString("data");
				if (CheckUtils.isNoEmptyStr(localCityJSONListStr)) {
					// The anonymous TypeToken subclass keeps the element type at runtime; with a
					// raw ArrayList class, Gson would fill the list with generic maps instead of
					// CityEntry objects.
					Type listType = new TypeToken<ArrayList<CityEntry>>() {
					}.getType();
					ArrayList<CityEntry> originList = NBSGsonInstrumentation.fromJson(gson, localCityJSONListStr, listType);
					localCity = EnityUtils.swapToCity(originList);
				}
			}
		} catch (Exception e) {
			localCity = null;
		}
		return localCity;
	}

	/**
	 * Parses the same input twice: "result" into the returned Result, then "data" into the
	 * collection list, which is pushed into CollectManager as a side effect even when that list is
	 * null. The order matters: if the Result parse throws, CollectManager is not updated, and the
	 * failure is dropped silently with a null return.
	 */
	public static Result parseMyCollection(String jsonData) {
		Result result = null;
		try {
			JSONTokener jsonParser = new JSONTokener(jsonData);
			JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
			String myCollectionResultStr = jsonObj.optString(TAG_RESULT);
			result = NBSGsonInstrumentation.fromJson(gson, myCollectionResultStr, Result.class);
			ArrayList<CollectionItem> list = parseMyCollectionList(jsonData);
			MLog.list("ffff==", list);
			CollectManager.getInstance().init(list);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Deserializes the "data" array into CollectionItem objects; caught errors are logged and null
	 * returned.
	 */
	private static ArrayList<CollectionItem> parseMyCollectionList(String jsonData) {
		ArrayList<CollectionItem> list = null;
		try {
			String dataStr = getData(jsonData);
			if (CheckUtils.isNoEmptyStr(jsonData)) {
				Type listType = new TypeToken<ArrayList<CollectionItem>>() {
				}.getType();
				list = NBSGsonInstrumentation.fromJson(gson, dataStr, listType);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Parses the whole string with no catch, so malformed JSON throws to the caller.
	 */
	public static SubscriptionRequestResult parseSubscriptionRequestResult(String srr) {
		SubscriptionRequestResult subscriptionRequestResult = null;
		if (CheckUtils.isNoEmptyStr(srr)) {
			subscriptionRequestResult = NBSGsonInstrumentation.fromJson(gson, srr, SubscriptionRequestResult.class);
		}
		return subscriptionRequestResult;
	}

	/**
	 * Mirrors parseResult but reads the top level with JSONTokener. A missing "result" makes
	 * optString return "", which Gson turns into null. Errors are dropped silently.
	 */
	public static Result parseMyCommentDelResult(String myCommentDelResultStr) {
		Result result = null;
		JSONTokener jsonParser;
		JSONObject jo;
		try {
			jsonParser = new JSONTokener(myCommentDelResultStr);
			jo = (JSONObject) jsonParser.nextValue();
			String result_comments = jo.optString(TAG_RESULT);
			result = NBSGsonInstrumentation.fromJson(gson, result_comments, Result.class);
		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * Whole-string Gson parse with no catch; null only for an input that fails the emptiness
	 * check.
	 */
	public static PaperData parsePaperData(String paperDataJsonStr) {
		PaperData paperData = null;
		if (CheckUtils.isNoEmptyStr(paperDataJsonStr)) {
			paperData = NBSGsonInstrumentation.fromJson(gson, paperDataJsonStr, PaperData.class);
		}
		return paperData;
	}

	public static PaperHistoryData parsePaperHistoryData(String paperHisDataStr) {
		PaperHistoryData paperHistoryData = null;
		if (CheckUtils.isNoEmptyStr(paperHisDataStr)) {
			paperHistoryData = NBSGsonInstrumentation.fromJson(gson, paperHisDataStr, PaperHistoryData.class);
		}
		return paperHistoryData;
	}

	/**
	 * Deserializes the whole string as FocusDataResult and returns it as a BaseResult; any
	 * exception gives null without logging.
	 */
	public static BaseResult parserFocusData(String jsonData) {
		BaseResult mResult = null;
		try {
			Gson gson = HttpParseUtils.getGsonInstance();
			mResult = NBSGsonInstrumentation.fromJson(gson, jsonData, FocusDataResult.class);
		} catch (Exception e) {
		}
		return mResult;
	}

	/**
	 * Deserializes the "data" array into Ask objects; null when "data" is missing or empty or
	 * parsing fails.
	 */
	public static List<Ask> parseMyAsk(String jsonData) {
		List<Ask> asks = null;
		try {
			JSONTokener jsonParser = new JSONTokener(jsonData);
			JSONObject jo = (JSONObject) jsonParser.nextValue();
			String listStr = jo.optString(TAG_DATA);
			if (CheckUtils.isNoEmptyStr(listStr)) {
				Type listType = new TypeToken<ArrayList<Ask>>() {
				}.getType();
				asks = NBSGsonInstrumentation.fromJson(gson, listStr, listType);
			}
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		return asks;
	}

	/**
	 * Same flow as parseMyAsk, but the "data" array holds Question objects.
	 */
	public static List<Question> parseMyQuestion(String questionDataStr) {
		List<Question> asks = null;
		try {
			JSONTokener jsonParser = new JSONTokener(questionDataStr);
			JSONObject jo = (JSONObject) jsonParser.nextValue();
			String listStr = jo.optString(TAG_DATA);
			if (CheckUtils.isNoEmptyStr(listStr)) {
				Type listType = new TypeToken<ArrayList<Question>>() {
				}.getType();
				asks = NBSGsonInstrumentation.fromJson(gson, listStr, listType);
			}
		} catch (Exception e) {
			MLog.printStackTrace(e);
		}
		return asks;
	}

	/**
	 * Builds a BaseResult from two members: Result from "result" and unread counts from "data". If
	 * "data" is not a JSON object, the outer catch discards everything and returns null.
	 */
	public static BaseResult parseMessage(String result) {
		BaseResult baseResult = null;
		try {
			if (result != null) {
				baseResult = new BaseResult();
				String jo1Str = getResult(result);
				Result mResult = NBSGsonInstrumentation.fromJson(gson, jo1Str, Result.class);
				String jo2Str = getData(result);
				JSONObject dataJo = NBSJSONObjectInstrumentation.init(jo2Str);
				MessageData mMessageData = new MessageData();
				// All five counts are parsed before any setter runs, so one bad value (for example
				// "" from a missing key, or "x") leaves every count in MessageData at its default
				// while the result is still returned.
				try {
					int help = Integer.parseInt(dataJo.optString(MessageDBManager.MSG_HELP));
					int sub = Integer.parseInt(dataJo.optString(MessageDBManager.MSG_SUB));
					int ask = Integer.parseInt(dataJo.optString(MessageDBManager.MSG_ASK));
					int comment = Integer.parseInt(dataJo.optString(MessageDBManager.MSG_COMMENT));
					int all = Integer.parseInt(dataJo.optString("all"));

					mMessageData.setHelp(help);
					mMessageData.setSubscription(sub);
					mMessageData.setAsk(ask);
					mMessageData.setComment(comment);
					mMessageData.setAllCount(all);
				} catch (Exception e) {
				}
				
				baseResult.setData(mMessageData);
				baseResult.setResult(mResult);

			}

		} catch (Exception e) {
			baseResult = null;
		}
		return baseResult;
	}
	
}
