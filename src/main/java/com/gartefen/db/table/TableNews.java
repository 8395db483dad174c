/*
 * Defines the article table. Each row holds an article's id, title, author, body, abstract, date,
 * source, picture fields, page number and name, and PDF, web and share addresses. createTable
 * builds the columns in the order the constants are listed, and dropTable removes the table
 * through the base helper. The page number column is text like the one in the channel table.
 * Linking an article to its page relies on equal strings, since no foreign key is declared.
 */
package com.gartefen.db.table;

import android.database.sqlite.SQLiteDatabase;

public class TableNews extends TableEntity {
	public static final String TABLE_NAME = "people_news";
	// 文章ID	
	public static final String NEWS_NSID = "news_ns_id";	
	// 文章标题	
	public static final String NEWS_TITLE = "news_title";	
	// 文章作者	
	public static final String NEWS_AUTHOR = "news_author";	
	// 文章内容	
	public static final String NEWS_CONTENT = "news_content";	
	// 文章摘要	
	public static final String NEWS_ABSTRACT = "news_abstract";	
	// 文章时间	
	public static final String NEWS_NSDATE = "news_nsdate";	
	// 文章来源	
	public static final String NEWS_SOURCE = "news_source";	
	// 图片数量	
	public static final String NEWS_PICCOUNT = "news_pic_count";	
	// 文章图片名称	
	public static final String NEWS_PICNAME = "news_pic_name";	
	// 文章图片Url	
	public static final String NEWS_PICURL = "news_pic_url";
	// 小图Url
	public static final String NEWS_SMALL_PICURL = "news_small_pic_url";	
	// 文章图片描述	
	public static final String NEWS_PICTXT = "news_pic_txt";	
	// 版面ID	
	public static final String NEWS_PAGENUM = "news_page_num";	
	// 版面名称	
	public static final String NEWS_PAGENAME = "news_page_name";	
	// PDF地址	
	public static final String NEWS_PDFLINK = "news_pdf_link";	
	// WEB地址	
	public static final String NEWS_WEBURL = "news_weburl";	
	// WapUrl	
	public static final String NEWS_SHAREURL = "news_shareurl";	
	// 显示顺序	
	public static final String NEWS_ORDER = "news_order";
	
	@Override	
	public void createTable(SQLiteDatabase db) {
		// Only news_order is int, so ordering by it is numeric. The picture count is text, so
		// ordering by it compares strings: "10" sorts before "9".
		String sql = "create table " 
				+ TABLE_NAME
				+ " ( " 
				+ NEWS_NSID + " text, "
				+ NEWS_TITLE + " text, " 
				+ NEWS_AUTHOR + " text, "
				+ NEWS_CONTENT + " text, " 
				+ NEWS_ABSTRACT + " text, "
				+ NEWS_NSDATE + " text, "
				+ NEWS_SOURCE + " text, "
				+ NEWS_PICCOUNT + " text, "
				+ NEWS_PICNAME + " text, "
				+ NEWS_PICURL + " text, "
				+ NEWS_SMALL_PICURL + " text, "
				+ NEWS_PICTXT + " text, " 
				+ NEWS_PAGENUM + " text, "
				+ NEWS_PAGENAME + " text, "
				+ NEWS_PDFLINK + " text, "
				+ NEWS_WEBURL + " text, " 
				+ NEWS_SHAREURL	+ " text, " 
				+ NEWS_ORDER + " int);";
		
		db.execSQL(sql);
	}

	@Override
	public void dropTable(SQLiteDatabase db) {
		super.dropTable(db, TABLE_NAME);
	}
}
