/*
 * Collects what a share action needs: id, title, description, share and extension urls, image and
 * music urls, a logo, and two type strings. Every string field starts empty rather than null, so
 * readers get an empty string for anything never set. By their prefixes, the four SHARE_TYPE_IMG_
 * constants line up with share_type_img and the two SHARE_TYPE_MEDIA_ constants with
 * share_type_media. The setters still accept any string.
 */
package com.gartefen.entry;

public class ShareEntry {
	private String id = "";
	private String title = "";
	private String desc = "";
	private String share_url = "";
	private String extenson_url = "";
	private String img_url = "";
	private String music_url = "";

	public static final String SHARE_TYPE_IMG_COMMENT = "share_comment";
	public static final String SHARE_TYPE_IMG_GOV_NEWS = "share_gov_news";
	public static final String SHARE_TYPE_IMG_NORMAL_NEWS = "share_normal_news";
	public static final String SHARE_TYPE_IMG_GOV_INSTITUTION = "share_gov_institution";
	public static final String SHARE_TYPE_MEDIA_VIDEO = "share_type_media_video";
	public static final String SHARE_TYPE_MEDIA_AUDIO = "share_type_media_audio";

	/**
	 * Defaults to empty, which matches none of the SHARE_TYPE_IMG_ constants; nothing here checks
	 * a set value against them.
	 */
	private String share_type_img = "";
	/**
	 * Defaults to empty, which matches neither SHARE_TYPE_MEDIA_ constant.
	 */
	private String share_type_media = "";
    private String share_logo = "";

	public String getShare_logo() {
		return share_logo;
	}

	public void setShare_logo(String share_logo) {
		this.share_logo = share_logo;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getExtenson_url() {
		return extenson_url;
	}

	/**
	 * The parameter is named link, but the value lands in extenson_url.
	 */
	public void setExtenson_url(String link) {
		this.extenson_url = link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getMusic_url() {
		return music_url;
	}

	public void setMusic_url(String music_url) {
		this.music_url = music_url;
	}

	public String getShare_type_img() {
		return share_type_img;
	}

	public void setShare_type_img(String share_type_img) {
		this.share_type_img = share_type_img;
	}

	public String getShare_type_media() {
		return share_type_media;
	}

	public void setShare_type_media(String share_type_media) {
		this.share_type_media = share_type_media;
	}
}
