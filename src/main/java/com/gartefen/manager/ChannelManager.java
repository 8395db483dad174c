/*
 * Fetches a day's channel list from a web address and caches it in the people_channel table, one
 * row per page of a day. getChannelListByWeb passes the URL and a ChannelListHandler to the
 * inherited getWebList. saveChannelList replaces a day's rows, and the three query methods read
 * them back through parsCursor. Database errors are logged, not thrown: lookups then return null
 * or a possibly partial list, and the save returns false.
 */
package com.gartefen.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartefen.entity.Channel;
import com.gartefen.manager.handler.xml.ChannelListHandler;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ChannelManager extends BaseManager {

	private static final String LOG_TAG = ChannelManager.class.getName();

	public List<Channel> getChannelListByWeb(String dateStr) {
		// The day string replaces {0} exactly as given, with no URL encoding.
		String strUrl = MessageFormat.format(
				"http://mobile.news.example:81/paper/pages.php?action=pagelist&day={0}",
				dateStr);
		List<Channel> resultList = getWebList(strUrl, false,
				new ChannelListHandler());
		return resultList;
	}

	public Channel getChannelByDb(SQLiteDatabase database, String dateStr,
			String channelId) {
		Cursor cursor = null;
		Channel result = null;
		try {
			cursor = database.query(
					"people_channel",
					new String[] {
							"channel_day",
							"channel_page_num",
							"channel_page_name",
							"channel_image",
							"channel_page_count" },
					"channel_day=? and channel_page_num=?",
					new String[] { dateStr, channelId }, null, null, null);
			// Takes only the first matching row; the result is null when there is none or when the
			// query fails.
			if (cursor.moveToNext()) {
				result = parsCursor(cursor);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "读取Channel名称：" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public Channel getChannelNearByDb(SQLiteDatabase database, String dateStr,
			String channelId, int direction) {
		Cursor cursor = null;
		Channel result = null;
		try {
			String where;
			String orderBy;
			// direction 1: following page, otherwise preceding page
			if (direction == 1) {
				where = "channel_page_num>?";
				orderBy = "channel_page_num asc";
			} else {
				where = "channel_page_num<?";
				orderBy = "channel_page_num desc";
			}
			// The query keeps the same day, orders toward the current page and is limited to one
			// row, so it returns the nearest neighbour. With pages 1, 2 and 3 and channelId 2,
			// direction 1 gives 3 and any other value gives 1; from page 3, direction 1 gives
			// null.
			cursor = database.query(
					"people_channel",
					new String[] {
							"channel_day",
							"channel_page_num",
							"channel_page_name",
							"channel_image",
							"channel_page_count" },
					"channel_day=? and "
							+ where, new String[] { dateStr, channelId }, null,
							null, orderBy, "1");
			if (cursor.moveToNext()) {
				result = parsCursor(cursor);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "读取Channel名称：" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	public List<Channel> getChannelListByDb(SQLiteDatabase database,
			String dateStr) {
		Cursor cursor = null;
		List<Channel> result = new ArrayList<Channel>();
		try {
			cursor = database.query(
					"people_channel",
					new String[] {
							"channel_day",
							"channel_page_num",
							"channel_page_name",
							"channel_image",
							"channel_page_count" },
					"channel_day=?",
					new String[] { dateStr }, null, null,
					"channel_page_num");
			// Rows come in channel_page_num order. If reading fails midway, the rows already added
			// are still returned.
			while (cursor.moveToNext()) {
				Channel record = parsCursor(cursor);
				result.add(record);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "读取Channel列表失败：" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * Looks up each column by name, so every query that uses this must select all five columns.
	 * channel_page_count fills channelNewsCount.
	 */
	private Channel parsCursor(Cursor cursor) {
		Channel result = new Channel();
		result.setChannelDay(cursor.getString(cursor
				.getColumnIndex("channel_day")));
		result.setChannelPageNum(cursor.getString(cursor
				.getColumnIndex("channel_page_num")));
		result.setChannelPageName(cursor.getString(cursor
				.getColumnIndex("channel_page_name")));
		result.setChannelImage(cursor.getString(cursor
				.getColumnIndex("channel_image")));
		result.setChannelNewsCount(cursor.getString(cursor
				.getColumnIndex("channel_page_count")));
		return result;
	}

	public boolean saveChannelList(SQLiteDatabase database,
			List<Channel> channelList, String dateStr) {
		boolean result = false;
		try {
			// The delete and all inserts form one transaction. If anything throws,
			// setTransactionSuccessful is skipped and endTransaction rolls back, which leaves the
			// day's old rows in place.
			database.beginTransaction();
			database.delete(
					"people_channel",
					"channel_day=?",
					new String[] { dateStr });
			// An empty list still deletes the day's rows and returns true, while a null list
			// throws here and is rolled back. Each row takes its day from the Channel, not from
			// dateStr.
			for (Channel channel : channelList) {
				ContentValues values = new ContentValues();
				values.put(
						"channel_day",
						channel.getChannelDay());
				values.put(
						"channel_page_num",
						channel.getChannelPageNum());
				values.put(
						"channel_page_name",
						channel.getChannelPageName());
				values.put(
						"channel_image",
						channel.getChannelImage());
				values.put(
						"channel_page_count",
						channel.getChannelNewsCount());
				database.insert("people_channel", null, values);
			}
			database.setTransactionSuccessful();
			result = true;
		} catch (Exception e) {
			Log.e(LOG_TAG, "插入channelList失败：" + e);
		} finally {
			if (database.isOpen()) {
				database.endTransaction();
			}
		}
		return result;
	}

}
