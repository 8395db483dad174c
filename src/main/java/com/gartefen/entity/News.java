/*
 * Data holder for one news item: its text, publication and source data, page placement, picture
 * material and links. Every field except newsOrder is a String or a list of strings, and each has
 * its own setter, so nothing keeps related fields such as newsPicUrl and newsPicUrlList in step.
 * initObject gives the string fields a non-null starting value, and toString joins most fields
 * into one line.
 */
package com.gartefen.entity;

import java.util.List;

public class News {

	/** 新闻ID */
	private String newsNsId;
	/** 标题 */
	private String newsTitle;
	/** 作者 */
	private String newsAuthor;
	/** 正文 */
	private String newsContent;
	/** 摘要 */
	private String newsAbstract;
	/** 发布时间 */
	private String newsNsDate;
	/** 来源 */
	private String newsSource;
	/** 多媒体素材数量 */
	private String newsPicCount;
	/** 多媒体素材链接文件名称 */
	private String newsPicName;
	/** 多媒体素材链接地址 */
	private String newsPicUrl;
	/** 多媒体素材链接地址列表 */
	private List<String> newsPicUrlList;
	/** 多媒体素材小图链接地址 */
	private String newsSmallPicUrl;
	/** 多媒体素材链接说明 */
	private String newsPicTxt;
	/** 多媒体素材链接说明列表 */
	private List<String> newsPicTxtList;
	/** 版面ID */
	private String newsPageNum;
	/** 版面名称 */
	private String newsPageName;
	/** pdf地址 */
	private String newsPdfLink;
	/** 版面顺序 */
	private int newsOrder;
	/** 连线地址 */
	private String newsWebUrl;
	/** 分享连接地址 */
	private String newsShareUrl;

	/**
	 * Sets all seventeen String fields to the empty string, so getters return "" instead of null
	 * until real values arrive. The two lists stay as they were, which is null on a new object,
	 * and newsOrder keeps its value, 0 on a new object.
	 */
	public void initObject() {
		this.newsNsId = "";
		this.newsTitle = "";
		this.newsAuthor = "";
		this.newsContent = "";
		this.newsAbstract = "";
		this.newsNsDate = "";
		this.newsSource = "";
		this.newsPicCount = "";
		this.newsPicName = "";
		this.newsPicUrl = "";
		this.newsSmallPicUrl = "";
		this.newsPicTxt = "";
		this.newsPageNum = "";
		this.newsPageName = "";
		this.newsPdfLink = "";
		this.newsWebUrl = "";
		this.newsShareUrl = "";
	}

	public String getNewsNsId() {
		return newsNsId;
	}

	public void setNewsNsId(String newsNsId) {
		this.newsNsId = newsNsId;
	}

	public String getNewsTitle() {
		return newsTitle;
	}

	public void setNewsTitle(String newsTitle) {
		this.newsTitle = newsTitle;
	}

	public String getNewsAuthor() {
		return newsAuthor;
	}

	public void setNewsAuthor(String newsAuthor) {
		this.newsAuthor = newsAuthor;
	}

	public String getNewsContent() {
		return newsContent;
	}

	public String getNewsAbstract() {
		return newsAbstract;
	}

	public void setNewsAbstract(String newsAbstract) {
		this.newsAbstract = newsAbstract;
	}

	public void setNewsContent(String newsContent) {
		this.newsContent = newsContent;
	}

	public String getNewsNsDate() {
		return newsNsDate;
	}

	public void setNewsNsDate(String newsNsDate) {
		this.newsNsDate = newsNsDate;
	}

	public String getNewsSource() {
		return newsSource;
	}

	public void setNewsSource(String newsSource) {
		this.newsSource = newsSource;
	}

	public String getNewsPicCount() {
		return newsPicCount;
	}

	public void setNewsPicCount(String newsPicCount) {
		this.newsPicCount = newsPicCount;
	}

	public String getNewsPicName() {
		return newsPicName;
	}

	public void setNewsPicName(String newsPicName) {
		this.newsPicName = newsPicName;
	}

	public String getNewsPicUrl() {
		return newsPicUrl;
	}

	public void setNewsPicUrl(String newsPicUrl) {
		this.newsPicUrl = newsPicUrl;
	}

	/**
	 * Returns the stored list itself, so changes made through it also change this object.
	 */
	public List<String> getNewsPicUrlList() {
		return newsPicUrlList;
	}

	/**
	 * Stores the given reference without copying and leaves newsPicUrl untouched, so a caller that
	 * needs both forms must set both.
	 */
	public void setNewsPicUrlList(List<String> newsPicUrlList) {
		this.newsPicUrlList = newsPicUrlList;
	}

	public String getNewsPicTxt() {
		return newsPicTxt;
	}

	public void setNewsPicTxt(String newsPicTxt) {
		this.newsPicTxt = newsPicTxt;
	}

	public List<String> getNewsPicTxtList() {
		return newsPicTxtList;
	}

	/**
	 * Like the URL list, this is stored by reference and is independent of newsPicTxt. Nothing
	 * checks that it has the same length as newsPicUrlList.
	 */
	public void setNewsPicTxtList(List<String> newsPicTxtList) {
		this.newsPicTxtList = newsPicTxtList;
	}

	public String getNewsPageNum() {
		return newsPageNum;
	}

	public void setNewsPageNum(String newsPageNum) {
		this.newsPageNum = newsPageNum;
	}

	public String getNewsPageName() {
		return newsPageName;
	}

	public void setNewsPageName(String newsPageName) {
		this.newsPageName = newsPageName;
	}

	public String getNewsPdfLink() {
		return newsPdfLink;
	}

	public void setNewsPdfLink(String newsPdfLink) {
		this.newsPdfLink = newsPdfLink;
	}

	public String getNewsWebUrl() {
		return newsWebUrl;
	}

	public void setNewsWebUrl(String newsWebUrl) {
		this.newsWebUrl = newsWebUrl;
	}

	public int getNewsOrder() {
		return newsOrder;
	}

	/**
	 * The page number is a String, but the order is an int, so comparing two items' order compares
	 * numbers: 2 comes before 10.
	 */
	public void setNewsOrder(int newsOrder) {
		this.newsOrder = newsOrder;
	}

	public String getNewsSmallPicUrl() {
		return newsSmallPicUrl;
	}

	public void setNewsSmallPicUrl(String newsSmallPicUrl) {
		this.newsSmallPicUrl = newsSmallPicUrl;
	}

	public String getNewsShareUrl() {
		return newsShareUrl;
	}

	public void setNewsShareUrl(String newsShareUrl) {
		this.newsShareUrl = newsShareUrl;
	}

	@Override
	public String toString() {
		// Builds one line from every field except the two lists. Null fields print as the text
		// null, and newsContent is included whole, so the result grows with the body text.
		return "News [newsNsId=" + newsNsId + ", newsTitle=" + newsTitle
				+ ", newsAuthor=" + newsAuthor + ", newsContent=" + newsContent
				+ ", newsAbstract=" + newsAbstract + ", newsNsDate="
				+ newsNsDate + ", newsSource=" + newsSource
				+ ", newsPicCount=" + newsPicCount + ", newsPicName="
				+ newsPicName + ", newsPicUrl=" + newsPicUrl
				+ ", newsSmallPicUrl=" + newsSmallPicUrl + ", newsPicTxt="
				+ newsPicTxt + ", newsPageNum=" + newsPageNum
				+ ", newsPageName=" + newsPageName + ", newsPdfLink="
				+ newsPdfLink + ", newsWebUrl=" + newsWebUrl
				+ ", newsShareUrl=" + newsShareUrl + ", newsOrder=" + newsOrder
				+ "]";
	}

}
