/*
 * Downloads a page image and its clickable hot areas for one date and page, and caches them as a
 * single row in people_pdf_image. The hot areas are a map from news id to a list of [x, y] string
 * pairs. transPointsMap2Str flattens this map into text such as "n1:1,2;3,4|n2:5,6" for storage,
 * and transStr2PointsMap rebuilds it when the row is read. savePdfImage replaces the row inside a
 * transaction, and getPdfImageByDb returns the first matching row or null.
 */
package com.gartefen.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.gartefen.entity.PdfImage;
import com.gartefen.manager.handler.xml.PdfImageHandler;
import com.gartefen.utils.CommonUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PdfImageManager extends BaseManager {
	private final static String LOG_TAG = PdfImageManager.class.getName();

	public PdfImage getPdfImageByWeb(String date, String pageNum,int width,int height){
		// 宽高以字符串传入，避免MessageFormat加入千位分隔符
		String urlStr = MessageFormat.format("http://api.paper.example:81/paper/paper.php?action=coordslist&day={0}&pid={1}&w={2}&h={3}",
				date, pageNum, String.valueOf(width), String.valueOf(height));
		PdfImageHandler pdfHandler = new PdfImageHandler();
		PdfImage pdfImage = (PdfImage) getWebObj(urlStr, false, pdfHandler);
		if(pdfImage != null){
			// Stamps the requested date and page onto the result so that savePdfImage can key its
			// delete and insert on them.
			pdfImage.setDate(date);
			pdfImage.setPageNum(pageNum);
		}
		return pdfImage;
	
	}
	/**
	 * 存储PDF图版
	 * @param db
	 * @param pdfImage
	 * @return
	 */
	public boolean savePdfImage(SQLiteDatabase db, PdfImage pdfImage){
		try{
			// The delete and the insert commit together. Any exception rolls both back and the
			// method returns false.
			db.beginTransaction();
			db.delete("people_pdf_image", "pdf_image_date=? and pdf_image_pagenum=?", new String[]{pdfImage.getDate(),pdfImage.getPageNum()});//先删除上次的热区数据
			ContentValues values = new ContentValues();
			values.put("pdf_image_date", pdfImage.getDate());
			values.put("pdf_image_pagenum", pdfImage.getPageNum());
			values.put("pdf_image_url", pdfImage.getImageUrl());
			// getAreas must not be null, because transPointsMap2Str calls size() on it. A null map
			// throws here and the save fails.
			values.put("pdf_image_area", transPointsMap2Str(pdfImage.getAreas()));
			db.insert("people_pdf_image", null, values);
			db.setTransactionSuccessful();
			return true;
		}catch(Exception e){
			e.printStackTrace();
			Log.e(LOG_TAG, "插入热区失败：" + e);
		}finally{
			//结束事务
			if(db.isOpen()){
				db.endTransaction();
			}
		}
		return false;
	}
	/*
	 * 查询PdfImage
	 */
	public PdfImage getPdfImageByDb(SQLiteDatabase db, String date, String pageNum){
		Cursor cursor = null;
		try {
			cursor = db.query("people_pdf_image",
					new String[]{"pdf_image_date", "pdf_image_pagenum",
						"pdf_image_url", "pdf_image_area"},
					"pdf_image_date=? and pdf_image_pagenum=?",
					new String[]{date, pageNum}, null, null, null);
			// The return inside the loop means only the first row is used.
			while(cursor.moveToNext()){
				PdfImage pdfImage = new PdfImage();
				pdfImage.setDate(cursor.getString(cursor.getColumnIndex("pdf_image_date")));
				pdfImage.setPageNum(cursor.getString(cursor.getColumnIndex("pdf_image_pagenum")));
				pdfImage.setImageUrl(cursor.getString(cursor.getColumnIndex("pdf_image_url")));
				pdfImage.setAreas(transStr2PointsMap(cursor.getString(cursor.getColumnIndex("pdf_image_area"))));
				return pdfImage;
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, "从数据库获取热区：" + e);
			return null;
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		return null;
	}
	
	/**
	 * Splits on ';' and then on ','. For example, "10,20;30,40" gives [["10","20"],["30","40"]].
	 * Blank input gives an empty list, and points with more or fewer parts are kept as split.
	 */
	public List<String[]> transStr2Points(String pointsStr){
		List<String[]> points = new ArrayList<String[]>();
		if(!CommonUtils.isStrBlank(pointsStr)){
			String[] pointsArray = pointsStr.split(";");
			for (String point : pointsArray) {
				String[] xy = point.split(",");
				points.add(xy);
			}
		}
		return points;
	}
	/**
	 * 将坐标对象转换成string形式
	 * @param points
	 * @return
	 */
	public String transPoints2Str(List<String[]> points){
		String pointStr = "";
		if(!CommonUtils.isListBlank(points)){
			StringBuilder sb = new StringBuilder();
			for (String[] point : points) {
				// Pairs whose length is not 2 are dropped, so they do not survive a save and
				// reload.
				if(point.length ==2){
					sb.append(point[0]).append(",").append(point[1]).append(";");
				}
			}
			// Trims the trailing ';'. If the list is non-empty but no pair has length 2, the
			// builder is empty and substring(0, -1) throws.
			pointStr = sb.substring(0, sb.length()-1);
		}
		return pointStr;
	}
	
	/**
	 * 将热区map转换成坐标字符串
	 * @param pointsMap
	 * @return
	 */
	public String transPointsMap2Str(Map<String, List<String[]>> pointsMap){
		String areasStr = "";
		// An empty map gives "", which transStr2PointsMap reads back as an empty map.
		if(pointsMap.size() >0 ){
			StringBuilder sb = new StringBuilder();
			Iterator<String> itr = pointsMap.keySet().iterator();
			while(itr.hasNext()){
				String newsId = itr.next();
				List<String[]> areas = pointsMap.get(newsId);
				String pStr = transPoints2Str(areas);
				// For example, {"n1": [["1","2"],["3","4"]]} appends "n1:1,2;3,4|", and the last
				// '|' is cut off below.
				sb.append(newsId).append(":").append(pStr).append("|");
			}
			areasStr = sb.substring(0, sb.length()-1);
		}
		return areasStr;
	}
	
	/**
	 * 将热区位置信息转换成map
	 * @param areasStr
	 * @return
	 */
	public Map<String, List<String[]>> transStr2PointsMap(String areasStr){
		Map<String, List<String[]>> areasMap = new HashMap<String, List<String[]>>();
		if(!CommonUtils.isStrBlank(areasStr)){
			// '|' is escaped because split takes a regular expression.
			String[] areasArr = areasStr.split("\\|");
			for(String areas : areasArr){
				String[] pointsArr = areas.split(":");
				// An id saved with no valid points is stored as "n1:". Its split drops the
				// trailing empty string, so pointsArr[1] throws, and getPdfImageByDb returns null
				// for that row.
				areasMap.put(pointsArr[0], transStr2Points(pointsArr[1]));
			}
		}
		return areasMap;
	}
	

	
}
