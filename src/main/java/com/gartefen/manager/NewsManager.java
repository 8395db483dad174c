/*
 * Fetches news lists for one date and page from a web endpoint and caches them in the SQLite table
 * people_news, keyed by news_nsdate and news_page_num. saveNewsList replaces the rows for one date
 * and page inside a transaction and stores each item's list position in news_order. The read
 * methods query by the same key pair, and getNearByNewsByDb uses news_order to step to the
 * previous or next item. Database methods log and swallow exceptions, returning 0, an empty list,
 * false or null instead of throwing. The private parsCursor turns the first row of a detail query
 * into a fully populated News.
 */
package com.gartefen.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartefen.entity.News;
import com.gartefen.manager.handler.xml.NewsListHandler;
import com.gartefen.utils.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新闻数据管理类
 */
public class NewsManager extends BaseManager {
	private final static String LOG_TAG = NewsManager.class.getName();
	
	/**
	 * 从网络获取新闻列表信息
	 * @param date
	 * @param pageNum
	 */
	@SuppressWarnings("unchecked")
	public List<News> getNewsListByWeb(String date, String pageNum){
		List<News> list = null;
		// The date and page strings go into the day and pid query parameters exactly as passed.
		String urlStr = MessageFormat.format("http://api.paper.example:81/paper/paper.php?action=newslist&day={0}&pid={1}", date, pageNum);
		NewsListHandler newsListhandler = new NewsListHandler();
		// NewsListHandler parses the response. The cast checks only that the result is a List, not
		// the type of its elements.
		list = (List<News>) getWebList(urlStr, true, newsListhandler);
		return list;
	}
	
	/**
	 * 从数据库根据 页数和日期 获取新闻总条数
	 * @param db
	 * @param date
	 * @param pageNum
	 * @return
	 */
	public int getNewsListCountByDb(SQLiteDatabase db, String date, String pageNum){
		int count = 0;
		Cursor cursor = null;
		try{
			// Yields 0 when no row matches or when the query throws.
			cursor = db.rawQuery("select count(*) as totals from people_news where news_nsdate=? and news_page_num=?", new String[]{date, pageNum});
			if(cursor.moveToNext()){
				count = cursor.getInt(cursor.getColumnIndex("totals"));
			}
		}catch(Exception e){
			Log.e(LOG_TAG, "读取News条数："+ e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return count;
	}
	
	
	/**
	 * 从数据库根据日期和页号，获取新闻列表（只加载简单信息）
	 * @param db
	 * @param date
	 * @param pageNum
	 * @return
	 */
	public List<News> getNewsListByDb(SQLiteDatabase db, String date, String pageNum){
		List<News> newsList = new ArrayList<News>();
		Cursor cursor = null;
		try{
			// Reads only the list-level columns, so the returned News objects carry no content,
			// picture text or news_order value.
			cursor = db.query("people_news", 
					new String[] {"news_ns_id", "news_pic_url", "news_small_pic_url", 
					"news_title", "news_nsdate", "news_page_num", 
					"news_abstract", "news_author", "news_source"},
					"news_nsdate=? and news_page_num=?",
					new String[]{date,pageNum}, null, null, null);
			// No orderBy is passed, so rows come back in SQLite's own order, not sorted by
			// news_order.
			while(cursor.moveToNext()){
				News news = new News();
				news.setNewsNsId(cursor.getString(cursor.getColumnIndex("news_ns_id")));
				news.setNewsPicUrl(cursor.getString(cursor.getColumnIndex("news_pic_url")));
				news.setNewsSmallPicUrl(cursor.getString(cursor.getColumnIndex("news_small_pic_url")));
				news.setNewsTitle(cursor.getString(cursor.getColumnIndex("news_title")));
				news.setNewsAbstract(cursor.getString(cursor.getColumnIndex("news_abstract")));
				news.setNewsNsDate(cursor.getString(cursor.getColumnIndex("news_nsdate")));
				news.setNewsSource(cursor.getString(cursor.getColumnIndex("news_source")));
				news.setNewsAuthor(cursor.getString(cursor.getColumnIndex("news_author")));
				news.setNewsPageNum(cursor.getString(cursor.getColumnIndex("news_page_num")));
				newsList.add(news);
			}
		}catch(Exception e){
			Log.e(LOG_TAG, "读取News失败："+ e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return newsList;
	}
	
	public int getNewsCountByDb(SQLiteDatabase db,String date,String pageNum){
		Cursor cursor = null;
		try{
			// Counts the matching rows through the cursor instead of SQL count(*). Returning
			// inside the try still runs the finally block, so the cursor is closed.
			cursor = db.query("people_news", 
					new String[] {"news_ns_id"},
					"news_nsdate=? and news_page_num=?",new String[]{date,pageNum}, null, null, null);
			return cursor.getCount();
		}catch(Exception e){
			Log.e(LOG_TAG, "读取News失败："+ e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return 0;
	}
	
	/**
	 * 保存新闻列表
	 * @param db
	 * @param newsList
	 * @return
	 */
	public boolean saveNewsList(SQLiteDatabase db, List<News> newsList,String dateStr, String pageNum){
		try{
			// The delete and all inserts commit together. If anything throws,
			// setTransactionSuccessful is skipped, endTransaction rolls everything back, and the
			// method returns false.
			db.beginTransaction();
			// Rows are deleted by the dateStr and pageNum arguments but inserted with each News's
			// own date and page, so a later save replaces them only when these values match.
			db.delete("people_news", "news_nsdate=? and news_page_num=?", new String[]{dateStr,pageNum});//先删除上次的新闻数据
			for(int i=0;i<newsList.size(); i++){
				News news = newsList.get(i);
				ContentValues values = new ContentValues();
				values.put("news_ns_id", news.getNewsNsId());
				values.put("news_title", news.getNewsTitle());
				values.put("news_content", news.getNewsContent());
				values.put("news_abstract", news.getNewsAbstract());
				values.put("news_nsdate", news.getNewsNsDate());
				values.put("news_source", news.getNewsSource());
				values.put("news_pic_count", news.getNewsPicCount());
				values.put("news_pic_name", news.getNewsPicName());
				values.put("news_pic_url", news.getNewsPicUrl());
				values.put("news_small_pic_url", news.getNewsSmallPicUrl());
				values.put("news_pic_txt", news.getNewsPicTxt());
				values.put("news_page_num", news.getNewsPageNum());
				values.put("news_page_name", news.getNewsPageName());
				values.put("news_pdf_link", news.getNewsPdfLink());
				values.put("news_weburl", news.getNewsWebUrl());
				values.put("news_shareurl", news.getNewsShareUrl());
				values.put("news_author", news.getNewsAuthor());
				// Stores the 0-based list position, so the third item gets 2. getNearByNewsByDb
				// steps along these values.
				values.put("news_order", i);
				db.insert("people_news", null, values);
			}
			db.setTransactionSuccessful();
			return true;
		}catch(Exception e){
			Log.e(LOG_TAG, "插入newsList失败：" + e);
		}finally{
			//结束事务
			if(db.isOpen()){
				db.endTransaction();
			}
		}
		return false;
	}

	public News getNewsContentByDb(SQLiteDatabase db, String dateStr, String pageNum, String newsId){
		News news = null;
		Cursor cursor = null;
		try{
			cursor = db.query("people_news", 
					new String[] {"news_ns_id", "news_pic_url", "news_pic_txt", 
					"news_title", "news_nsdate", "news_page_num", 
					"news_page_name", "news_content", "news_source", 
					"news_weburl", "news_shareurl", "news_author", "news_order"},
					"news_nsdate=? and news_page_num=? and news_ns_id=?",
					new String[]{dateStr,pageNum,newsId}, null, null, null);
			// Only the first matching row is read, so duplicate ids beyond it are ignored. The
			// result is null when nothing matches.
			news = parsCursor(cursor);
		}catch(Exception e){
			Log.e(LOG_TAG, "读取News内容失败："+ e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return news;
	}
	
	/**
	 * 获取相邻的新闻，direction为1时取下一条，否则取上一条
	 */
	public News getNearByNewsByDb(SQLiteDatabase db, int direction, News curNews){
		News news = null;
		Cursor cursor = null;
		try {
			String selOrder;
			String composionOrder;
			// Only 1 means next; any other value means previous. For example, when curNews has
			// order 3, direction 1 selects news_order>3 ascending with limit 1, giving order 4.
			// Direction -1 gives order 2. At order 0, going previous finds no row and returns
			// null.
			if(direction == 1){
				selOrder = "news_order>?";
				composionOrder = "news_order asc";
			}else{
				selOrder = "news_order<?";
				composionOrder = "news_order desc";
			}
			cursor = db.query("people_news", 
					new String[] {"news_ns_id", "news_pic_url", "news_pic_txt", 
					"news_title", "news_nsdate", "news_page_num", 
					"news_page_name", "news_content", "news_source", 
					"news_weburl", "news_shareurl", "news_author", "news_order"},
					"news_nsdate=? and news_page_num=? and "+ selOrder,
					new String[]{curNews.getNewsNsDate(),curNews.getNewsPageNum(),curNews.getNewsOrder()+""}, null, null, composionOrder, "1");
			news = parsCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(LOG_TAG, "读取News内容失败："+ e);
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return news;
		
	}
	
	/**
	 * Expects a cursor that selects all the detail columns and returns null for an empty cursor.
	 * Multi-valued fields are '#'-joined, so "a.jpg#b.jpg" becomes the list [a.jpg, b.jpg].
	 */
	private News parsCursor(Cursor cursor){
		News news = null;
		if(cursor.moveToNext()){
			news = new News();
			news.setNewsNsId(cursor.getString(cursor.getColumnIndex("news_ns_id")));
			news.setNewsPicUrl(cursor.getString(cursor.getColumnIndex("news_pic_url")));
			if(!CommonUtils.isStrBlank(news.getNewsPicUrl())){
				// Arrays.asList returns a fixed-size list, so callers cannot add or remove
				// pictures from it.
				news.setNewsPicUrlList(Arrays.asList(news.getNewsPicUrl().split("#")));
			}
			news.setNewsPicTxt(cursor.getString(cursor.getColumnIndex("news_pic_txt")));
			if(!CommonUtils.isStrBlank(news.getNewsPicTxt())){
				news.setNewsPicTxtList(Arrays.asList(news.getNewsPicTxt().split("#")));
			}
			news.setNewsTitle(cursor.getString(cursor.getColumnIndex("news_title")));
			news.setNewsNsDate(cursor.getString(cursor.getColumnIndex("news_nsdate")));
			news.setNewsPageNum(cursor.getString(cursor.getColumnIndex("news_page_num")));
			news.setNewsPageName(cursor.getString(cursor.getColumnIndex("news_page_name")));
			news.setNewsContent(cursor.getString(cursor.getColumnIndex("news_content")));
			news.setNewsSource(cursor.getString(cursor.getColumnIndex("news_source")));
			news.setNewsWebUrl(cursor.getString(cursor.getColumnIndex("news_weburl")));
			news.setNewsShareUrl(cursor.getString(cursor.getColumnIndex("news_shareurl")));
			news.setNewsAuthor(cursor.getString(cursor.getColumnIndex("news_author")));
			news.setNewsOrder(cursor.getInt(cursor.getColumnIndex("news_order")));
		}
		return news;
	}

	
}
