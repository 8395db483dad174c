/*
 * Manages the list of past issue days. The list is fetched from the web through the inherited
 * getWebList, stored by replacing the whole people_history table, and read back ordered by
 * history_day descending. delHistoryData prunes local data older than seven days: it deletes
 * channel and news rows by date string and removes cached image files by modification time.
 * Database changes are grouped in transactions closed in finally, and errors are logged rather
 * than thrown.
 */
package com.gartefen.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartefen.entity.History;
import com.gartefen.manager.handler.xml.HistoryListHandler;
import com.gartefen.utils.CommonUtils;
import com.gartefen.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HistoryManager extends BaseManager {

	private static final String LOG_TAG = HistoryManager.class.getName();

	/**
	 * 获取历史数据列表
	 */
	public List<History> getHistoryListByWeb() {
		String url = "http://mobile.news.example:81/paper/app.php?action=daylist";
		List<History> historyList = getWebList(url, false, new HistoryListHandler());
		return historyList;
	}

	/**
	 * 读取数据库History列表数据
	 */
	public List<History> getHistoryListByDb(SQLiteDatabase db) {
		List<History> historyList = new ArrayList<History>();
		Cursor cursor = null;
		try {
			String orderBy = "history_day" + " desc";
			cursor = db.query("people_history",
					new String[]{"history_day", "history_week", "history_image"}, null, null, null,
					null, orderBy);
			while (cursor.moveToNext()) {
				History history = new History();
				history.setHistoryDay(cursor.getString(cursor
						.getColumnIndex("history_day")));
				history.setHistoryWeek(cursor.getString(cursor
						.getColumnIndex("history_week")));
				history.setHistoryImage(cursor
						.getString(cursor
								.getColumnIndex("history_image")));
				historyList.add(history);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "读取History列表失败：" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return historyList;
	}

	/**
	 * 保存历史数据列表
	 */
	public boolean saveHistoryList(SQLiteDatabase db, List<History> historyList) {
		boolean isSuccess = true;
		try {
			// Clearing and inserting in one transaction means a failed insert rolls back to the
			// previous list rather than leaving the table empty or partial; an empty historyList
			// commits an empty table.
			db.beginTransaction();
			// 先删除所有依然存在的数据
			db.delete("people_history", null, null);
			for (History history : historyList) {
				// 进行插入操作
				ContentValues contentValues = new ContentValues();
				contentValues.put("history_day", history.getHistoryDay());
				contentValues.put("history_week", history.getHistoryWeek());
				contentValues.put("history_image", history.getHistoryImage());
				db.insert("people_history", null, contentValues);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			isSuccess = false;
			Log.e(LOG_TAG, "插入HistoryList失败：" + e);
		} finally {
			if (db.isOpen()) {
				db.endTransaction();
			}
		}
		return isSuccess;
	}

	/**
	 * 删除7天前的历史数据
	 */
	public void delHistoryData(SQLiteDatabase db, Context context) {
		try {
			// 判断新闻、频道等本地数据
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			calendar.set(Calendar.HOUR, 0);
			calendar.set(Calendar.MINUTE, 0);
			// 86400000 ms is one day, and times 7 gives 604800000, still within int range; d is
			// that far before the adjusted current time.
			Long d = calendar.getTimeInMillis() - 86400000 * 7; // 获取7天前时间
			// The deletes below compare text with <, which follows calendar order only for values
			// stored in this same zero-padded yyyy-MM-dd form.
			String dayBefore7 = CommonUtils.date2String(new Date(d), "yyyy-MM-dd");
			db.beginTransaction();
			String channelWhereStr = "channel_day" + "<?";
			String[] channelWhereArg = {dayBefore7 + ""};
			db.delete("people_channel", channelWhereStr, channelWhereArg);
			String newsWhereStr = "news_nsdate" + "<?";
			String[] newsWhereArg = {dayBefore7 + ""};
			db.delete("people_news", newsWhereStr, newsWhereArg);
			// The transaction is marked successful before the file sweep, so an exception while
			// deleting images still lets finally commit the row deletions.
			db.setTransactionSuccessful();
			// 判断图片缓存文件
			File imageDir = new File(FileUtil.getPhoneCacheDirPath(context) + File.separator + "image");
			// listFiles returns null when the directory does not exist; the loop then throws
			// NullPointerException, which the catch logs after the database work is done.
			File[] files = imageDir.listFiles();
			for (File file : files) {
				// d is reused here as the age threshold in milliseconds, the same unit as
				// lastModified; a failed file delete is ignored.
				if (file.lastModified() < d) { // 文件保存超过一周之久，则删除该文件
					file.delete();
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "删除历史数据失败：" + e);
		} finally {
			// Commits the deletes if the transaction was marked successful and rolls them back
			// otherwise; this is skipped when the database is already closed.
			if (db.isOpen()) {
				db.endTransaction();
			}
		}
	}
}
