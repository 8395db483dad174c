/*
 * Defines people_news_detail, which holds one row per article with metadata, body, picture fields,
 * reply and comment info, and up to six video URL and thumbnail pairs. Each column name is a
 * public constant used in the create statement.
 */
package com.gartefen.d.table;

import android.database.sqlite.SQLiteDatabase;

public class TableNewsDetail extends TableBase {
    public final static String TABLE_NAME = "people_news_detail";
    
	/**
	 * Column names are camelCase here, unlike the snake_case names in the list tables, so queries
	 * must use these constants and not the list tables' names.
	 */
	public final static String NEWID = "newId";
	public final static String INTROTITLE = "introTitle";
	public final static String TITLE = "title";
	public final static String SUBTITLE = "subTitle";
	public final static String AUTHOR = "author";
	public final static String NEWSABSTRACT = "newsAbstract";
	public final static String CONTENT = "content";
	public final static String NEWS_DATE = "newsDate";
	public final static String SOURCE = "source";
	public final static String WEBURL = "webUrl";
	public final static String SHAREURL = "shareUrl";
	public final static String PUBLISH = "publish";
	/**
	 * picCount, commentCount and allowReply are text columns like all the others, so numeric or
	 * boolean values are stored and read back as strings.
	 */
	public final static String PICCOUNT = "picCount";
	public final static String PICNAME = "picName";
	public final static String PICURL = "picUrl";
	public final static String PICTXT = "picTxt";
	public final static String PAGENUM = "pageNum";
	public final static String PAGENAME = "pageName";
	public final static String PERIODNUM = "periodNum";
	public final static String ALLOWREPLY = "allowReply";
	public final static String COMMENTCOUNT = "commentCount";
	public final static String READINGURL = "readingUrl";
	public final static String VIDEOURL = "videoUrl";
	public final static String VIDEOTHUMBAIL = "videoThumbail";
	/**
	 * With the unnumbered pair, videoUrl to videoUrl5 give six video slots. Each has a matching
	 * thumbnail column.
	 */
	public final static String VIDEOURL1 = "videoUrl1";
	public final static String VIDEOTHUMBAIL1 = "videoThumbail1";
	public final static String VIDEOURL2 = "videoUrl2";
	public final static String VIDEOTHUMBAIL2 = "videoThumbail2";
	public final static String VIDEOURL3 = "videoUrl3";
	public final static String VIDEOTHUMBAIL3 = "videoThumbail3";
	public final static String VIDEOURL4 = "videoUrl4";
	public final static String VIDEOTHUMBAIL4 = "videoThumbail4";
	public final static String VIDEOURL5 = "videoUrl5";
	public final static String VIDEOTHUMBAIL5 = "videoThumbail5";

    
	@Override
	public void createTable(SQLiteDatabase db) {
		// Columns appear in the same order as the constants. There is no primary key on newId, so
		// saving the same article twice keeps two rows.
		db.execSQL("create table " + TABLE_NAME + " ( " 
				+ NEWID + " text, " 
				+ INTROTITLE + " text, " 
				+ TITLE  + " text, "
				+ SUBTITLE + " text, " 
				+ AUTHOR + " text, " 
				+ NEWSABSTRACT  + " text, "
				+ CONTENT + " text, "
				+ NEWS_DATE  + " text, "
				+ SOURCE  + " text, " 
				+ WEBURL + " text, " 
				+ SHAREURL  + " text, " 
				+ PUBLISH  + " text, "
				+ PICCOUNT  + " text, "
				+ PICNAME  + " text, "
				+ PICURL  + " text, "
				+ PICTXT  + " text, "
				+ PAGENUM  + " text, "
				+ PAGENAME  + " text, "
				+ PERIODNUM  + " text, "
				+ ALLOWREPLY  + " text, "
				+ COMMENTCOUNT  + " text, "
				+ READINGURL  + " text, "
				+ VIDEOURL  + " text, "
				+ VIDEOTHUMBAIL  + " text, "
				+ VIDEOURL1  + " text, "
				+ VIDEOTHUMBAIL1  + " text, "
				+ VIDEOURL2  + " text, "
				+ VIDEOTHUMBAIL2  + " text, "
				+ VIDEOURL3  + " text, "
				+ VIDEOTHUMBAIL3  + " text, "
				+ VIDEOURL4  + " text, "
				+ VIDEOTHUMBAIL4  + " text, "
				+ VIDEOURL5  + " text, "
				+ VIDEOTHUMBAIL5  + " text"
				+ ");");
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		dropTable(db, TABLE_NAME);
	}

}
