/*
 * Moves news comments between a remote endpoint, the local people_news_comment table and the
 * server. Comment lists come from the web through the inherited getWebList. They are cached per
 * news item with saveCommentList and paged back out newest first with getCommentListByDb. Posting
 * a comment, sending feedback and claiming a reading reward each build their own short-lived
 * Apache HttpClient, post a UTF-8 form and shut the client down in finally. Failures are logged
 * and reported through a false or "0" return rather than thrown.
 */
package com.gartefen.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartefen.entity.Comment;
import com.gartefen.manager.handler.xml.CommentListHandler;
import com.gartefen.manager.handler.xml.ReadActionResultHandler;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.HttpUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class CommentManager extends BaseManager {

	private static final String LOG_TAG = CommentManager.class.getName();

	/**
	 * Response bodies are compared to these with equals on the whole body, so surrounding
	 * whitespace or any extra text counts as failure.
	 */
	private static final String COMMENT_SUCCESS_RESULT = "ok";
	private static final String COMMENT_FAIL_RESULT = "no";

	private static final String FEEDBACK_SUCCESS_RESULT = "ok";
	private static final String FEEDBACK_FAIL_RESULT = "no";

	/**
	 * 获取评论列表
	 */
	public List<Comment> getCommentListByWeb(String newsId, Integer cmtid) {
		// 评论ID以字符串传入，避免数字被格式化为带分组符的形式
		String url = MessageFormat.format("http://mobile.news.example:81/paper/app.php?action=comments&nsid={0}&cmtid={1}", newsId, String.valueOf(cmtid));
		// Parsing is delegated to CommentListHandler through the inherited getWebList; a null
		// cmtid reaches the URL as the text null, since String.valueOf takes the Object overload.
		List<Comment> commentList = getWebList(url, true, new CommentListHandler());
		return commentList;
	}

	/**
	 * 从数据库读取评论
	 */
	public List<Comment> getCommentListByDb(SQLiteDatabase db, String newsNsId, Integer cmtId, int pageSize) {
		List<Comment> commentList = new ArrayList<Comment>();
		Cursor cursor = null;
		String whereStr = "comment_news_id" + "=?";
		String[] whereArg = {newsNsId};
		// cmtId is unboxed before the try, so a null cmtId throws NullPointerException to the
		// caller instead of giving an empty list. A nonzero value pages backward: with cmtId 120
		// and pageSize 10 the query returns at most ten comments of this news item with IDs below
		// 120, highest first.
		if (cmtId != 0) { // 非0则取该评论ID之前的记录，等于0则取最新记录
			whereStr += " and " + "comment_id" + "<?";
			whereArg = new String[]{newsNsId, cmtId + ""};
		}
		try {
			String orderBy = "comment_id" + " desc";
			String LIMIT = pageSize + "";
			// A query error is logged and gives an empty list, and an error while reading rows
			// returns the rows read so far, so callers cannot tell an error from a short page.
			cursor = db.query("people_news_comment", new String[]{"comment_id", "comment_news_id", "comment_author", "comment_create_time", "comment_message", "comment_type"}, whereStr, whereArg, null, null, orderBy, LIMIT);
			while (cursor.moveToNext()) {
				Comment comment = new Comment();
				comment.setNewsId(cursor.getString(cursor.getColumnIndex("comment_news_id")));
				comment.setCommentId(cursor.getInt(cursor.getColumnIndex("comment_id")));
				comment.setAuthor(cursor.getString(cursor.getColumnIndex("comment_author")));
				comment.setMessage(cursor.getString(cursor.getColumnIndex("comment_message")));
				comment.setType(cursor.getString(cursor.getColumnIndex("comment_type")));
				comment.setCreateTime(cursor.getString(cursor.getColumnIndex("comment_create_time")));
				commentList.add(comment);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "读取Comment列表失败：" + e);
		} finally {
			// Runs on every path, including after an exception, so the cursor is never left open.
			if (cursor != null) {
				cursor.close();
			}
		}
		return commentList;
	}

	/**
	 * 批量保存评论
	 */
	public boolean saveCommentList(SQLiteDatabase db, List<Comment> commentList, String newsNsId, boolean isMore) {
		boolean isSuccess = true;
		try {
			// The delete and the inserts share one transaction, so when isMore is false and
			// something throws, the previous comments of this news item come back on rollback
			// instead of the item losing its cache. When isMore is true rows are only appended,
			// and insert's returned row ID is not examined, so a rejected row does not fail the
			// batch.
			db.beginTransaction();
			if (!isMore) { // 非追加数据时，先清除该新闻的评论
				String whereStr = "comment_news_id" + "=?";
				String[] whereArg = {newsNsId};
				db.delete("people_news_comment", whereStr, whereArg);
			}
			for (Comment comment : commentList) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("comment_news_id", comment.getNewsId());
				contentValues.put("comment_id", comment.getCommentId());
				contentValues.put("comment_message", comment.getMessage());
				contentValues.put("comment_type", comment.getType());
				contentValues.put("comment_author", comment.getAuthor());
				contentValues.put("comment_create_time", comment.getCreateTime());
				db.insert("people_news_comment", null, contentValues);
			}
			// Reached only when every step succeeded; without it endTransaction rolls all changes
			// back.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			isSuccess = false;
			Log.e(LOG_TAG, "插入commentList失败：" + e);
		} finally {
			// endTransaction is skipped if the database was closed meanwhile, because calling it
			// on a closed database would throw from inside finally.
			if (db.isOpen()) {
				db.endTransaction();
			}
		}
		return isSuccess;
	}

	/**
	 * 提交评论，用户发表评论
	 */
	public boolean submitComment(String newsNsId, String content) {
		boolean submitResult = false;
		HttpParams httpParams = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 10 * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpClientParams.setRedirecting(httpParams, true);

		// A new client is made per call, and its connection manager is shut down in finally, which
		// also runs on the early false returns below.
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(HttpUtil.toServer("http://mobile.news.example:81/paper/app.php?action=press"));

		List<NameValuePair> forms = new ArrayList<NameValuePair>();
		forms.add(new BasicNameValuePair("nsid", newsNsId));
		// A fixed source label sent with every comment.
		forms.add(new BasicNameValuePair("type", "Android客户端"));
		forms.add(new BasicNameValuePair("message", content));
		try {
			HttpEntity httpEntity = new UrlEncodedFormEntity(forms, HTTP.UTF_8);
			httpPost.setEntity(httpEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int stutsCode = httpResponse.getStatusLine().getStatusCode();
			// Only HTTP 200 with a body exactly equal to COMMENT_SUCCESS_RESULT counts as posted;
			// a 200 carrying any other body returns false.
			if (stutsCode != HttpStatus.SC_OK) {
				return false;
			}
			String submitResultStr = EntityUtils.toString(httpResponse.getEntity());
			if (!COMMENT_SUCCESS_RESULT.equals(submitResultStr)) {
				return false;
			}
			submitResult = true;
		} catch (Exception e) {
			// Encoding, network and response-reading exceptions all end here and yield false.
			Log.e(LOG_TAG, "发送评论失败");
			submitResult = false;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return submitResult;
	}

	/**
	 * 用户反馈
	 */
	public boolean submitFeedBack(Context context, String content) {
		// Starts true and is cleared only by an exception; the status and body checks leave
		// through direct false returns instead.
		boolean isSuccess = true;
		HttpParams httpParams = new BasicHttpParams();
		// Timeouts here are twice those of submitComment: 20 seconds each for connecting and for
		// waiting on the socket.
		HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpClientParams.setRedirecting(httpParams, true);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(HttpUtil.toServer("http://mobile.news.example:81/paper/app.php?action=press"));

		List<NameValuePair> forms = new ArrayList<NameValuePair>();
		forms.add(new BasicNameValuePair("message", content));// 内容
		forms.add(new BasicNameValuePair("device_type", "Android"));// 设备类型
		forms.add(new BasicNameValuePair("client_ver", CommonUtils.getCurrentVersion(context) + ""));
		try {
			HttpEntity httpEntity = new UrlEncodedFormEntity(forms, HTTP.UTF_8);
			httpPost.setEntity(httpEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				return false;
			}
			String submitResultStr = EntityUtils.toString(httpResponse.getEntity());
			if (!FEEDBACK_SUCCESS_RESULT.equals(submitResultStr)) {
				return false;
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "提交用户反馈");
			isSuccess = false;
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		return isSuccess;
	}

	/**
	 * 获取阅读奖励的返回结果
	 */
	public String getReadActionResultByWeb(String url) {
		// Passes the URL to the inherited getResult with ReadActionResultHandler;
		// submitReadActionParams uses the returned string directly as the reward result.
		return getResult(url, false, new ReadActionResultHandler());
	}

	/**
	 * 提交奖励参数
	 */
	public String submitReadActionParams(Context context, String imei, String mobile) {
		// "0" is what callers get on any failure, on a blank result or on an exception.
		String resultStr = "0";
		HttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 20 * 1000);
		HttpConnectionParams.setSoTimeout(httpParams, 20 * 1000);
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		HttpClientParams.setRedirecting(httpParams, true);
		HttpClient httpClient = new DefaultHttpClient(httpParams);
		HttpPost httpPost = new HttpPost(HttpUtil.toServer("http://mobile.news.example:81/paper/app.php?action=award"));

		List<NameValuePair> forms = new ArrayList<NameValuePair>();
		forms.add(new BasicNameValuePair("imei", imei));// 客户端IMEI
		forms.add(new BasicNameValuePair("mobile", mobile));// 客户端手机号码
		try {
			HttpEntity httpEntity = new UrlEncodedFormEntity(forms, HTTP.UTF_8);
			httpPost.setEntity(httpEntity);
			HttpResponse httpResponse = httpClient.execute(httpPost);
			// The HTTP status is not checked. The response body is taken as a URL and fetched in a
			// second request through getReadActionResultByWeb, so the returned value comes from
			// that forwarded response.
			String forwardUrl = EntityUtils.toString(httpResponse.getEntity());
			resultStr = getReadActionResultByWeb(forwardUrl);
			if (CommonUtils.isStrBlank(resultStr)) {
				resultStr = "0";
			}
		} catch (Exception e) {
			resultStr = "0";
		} finally {
			// Shutdown happens only after the forwarded fetch has returned, because that fetch
			// runs inside the try.
			httpClient.getConnectionManager().shutdown();
		}
		return resultStr;
	}
}
