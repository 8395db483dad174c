/*
 * Builds HTML strings for showing article content. It fills placeholders in the index.html asset
 * template, strips image tags from content and makes a clickable video preview block.
 */
package com.gartefen.http;

import android.content.Context;
import android.text.TextUtils;

import com.gartefen.pdframework.util.StringUtils;

import java.util.regex.Pattern;

public class HtmlUtils {
	//字体大小: 小
	 public static final int FONT_SIZE_SMALL=1;
	 //字体大小: 中
	 public static final int FONT_SIZE_MIDDLE=2;
	 //字体大小:大
	 public static final int FONT_SIZE_BIG=3;
	 //字体大小: 超大
	 public static final int FONT_SIZE_LARGE=4;
	 //字体大小: 特大
	 public static final int FONT_SIZE_HUGE=5;
	 
	/**
	 * Every placeholder is replaced, with null video or content becoming empty. The font size goes
	 * in as a decimal number, and IMAGEMODE gets "true" when images should be shown, that is when
	 * noImageMode is false.
	 */
	public static String getReplaceContent(Context context,String videoContent,String content,int size,boolean noImageMode) {
		String basicTemplate = StringUtils.readFromAssets(context, "index.html");

		//video标签支持
		if (videoContent != null) {
			basicTemplate = basicTemplate.replace("{!*VIDEO*!}", videoContent);
		} else {
			basicTemplate = basicTemplate.replace("{!*VIDEO*!}", "");
		}

		if (content != null) {
			basicTemplate = basicTemplate.replace("{!*CONTENT*!}", content);
		} else {
			basicTemplate = basicTemplate.replace("{!*CONTENT*!}", "");
		}
		basicTemplate = basicTemplate.replace("{!*FontSize*!}", size + "");
		basicTemplate = basicTemplate.replace("{!*IMAGEMODE*!}", (!noImageMode) + "");
		return basicTemplate;
	}

	public static String getPartternConten(Context context,String content) {
		// Matches a whole img tag with a quoted src up to its first closing bracket. Replacing
		// matches with nothing turns <p>a<img src="x.jpg" alt="b">c</p> into <p>ac</p>.
		String parten = "(<img\\s*[^>]*?src\\s*=\\s*['\"])([^\"']+)[\"']\\s*.*?>";
		Pattern pattern = Pattern.compile(parten);
		String data = pattern.matcher(content).replaceAll("");
		return data;
	}

	public static String getVideoHtml(String imgUrl) {
		// htmlEncode escapes quotes so the URL stays inside the src attribute; a null imgUrl
		// becomes the text "null". The click calls window.video.playVideo(), which must exist on
		// the page.
		String videoHtml = "<div id='videobox'>" +
				"<a href='#' onclick='window.video.playVideo()'>" +
				"<img class='ivideo' src='" + TextUtils.htmlEncode(String.valueOf(imgUrl)) + "'>" +
				"<span></span></a></div>";
		return videoHtml;
	}
}
