/*
 * Keeps one MessageData row in the local LitePal database holding counts per message category, and
 * reads or resets those counts by category key. Saving first deletes every stored row, so the
 * table holds only the newest data after a successful save. Updates write one named column across
 * all rows.
 */
package com.gartefen.manager.message;

import android.content.ContentValues;

import com.gartefen.entry.MessageData;

import org.litepal.crud.DataSupport;

public class MessageDBManager {

	private static MessageDBManager manager;

	/**
	 * Creates the shared instance on first call and returns the same one afterwards.
	 */
	public static MessageDBManager getInstance() {
		if (manager == null) {
			manager = new MessageDBManager();
		}
		return manager;
	}
	
	/**
	 * Category keys accepted by getMessageDisplay; any other key there yields 0.
	 */
	public static String MSG_ASK = "ask";
	public static String MSG_COMMENT = "comment";
	public static String MSG_HELP = "help";
	public static String MSG_SUB = "subscription";
	public static String MSG_ALL = "allCount";

	public boolean saveMessageData(MessageData data) {
		boolean ret = false;
		if(data != null) {
			// Clearing the table first means that after a successful save the table holds only
			// this row, so findFirst reads it.
			DataSupport.deleteAll(MessageData.class);
			ret = data.save();
		}
		return ret;
	}

	public MessageData getMessageData() {
		MessageData data = null;
		try {
			// Passing true asks LitePal to load associated data eagerly; any exception is
			// swallowed and the method returns null.
			data = DataSupport.findFirst(MessageData.class, true);
		} catch (Exception e) {
		}
		return data;
	}
	
	public int getMessageDisplay(String msg) {
		MessageData data = getMessageData();
		if (data != null) {
			if(MSG_ASK.equals(msg)) {
				return data.getAsk();
			}else if(MSG_COMMENT.equals(msg)) {
				return data.getComment();
			}else if(MSG_HELP.equals(msg)) {
				return data.getHelp();
			}else if(MSG_SUB.equals(msg)) {
				return data.getSubscription();
			}else if(MSG_ALL.equals(msg)) {
				return data.getAllCount();
			}
		}
		return 0;
	}
	
	public boolean updateMessageData(String msg) {
		return updateMessageData(msg, 0);
	}

	/**
	 * msg is used directly as the column name and len as its value for every MessageData row. The
	 * method returns true only if at least one row changed, so it returns false on an empty table.
	 * For example, updateMessageData("ask") sets the ask column to 0.
	 */
	public boolean updateMessageData(String msg, int len) {
		boolean ret = false;
		ContentValues values = new ContentValues();
        values.put(msg, len);
        int othwe = DataSupport.updateAll(MessageData.class, values);
        if(othwe > 0) {
        	ret = true;
        }
		return ret;
	}
	
}
