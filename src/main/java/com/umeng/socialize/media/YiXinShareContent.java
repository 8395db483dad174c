/*
 * Converts a ShareContent into YXMessage objects for the Yixin SDK. The constructor captures the
 * content and its media and classifies the media type once. getYXMessage builds a web-page message
 * only for image media, while createMessage dispatches on the stored type to the text, image,
 * music, video or web-page builders. The builders compress thumbnails above byte caps, and
 * disposeText trims the title and description to byte limits. checkTitle and checkTargetUrl write
 * into the inherited title and target URL, which the web-page builder then reads.
 */
package com.umeng.socialize.media;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareContent;
import com.umeng.socialize.media.UMediaObject.MediaType;
import com.umeng.socialize.net.utils.SocializeNetUtils;
import com.umeng.socialize.utils.BitmapUtils;
import com.umeng.socialize.utils.Log;

import im.yixin.sdk.api.YXImageMessageData;
import im.yixin.sdk.api.YXMessage;
import im.yixin.sdk.api.YXMusicMessageData;
import im.yixin.sdk.api.YXTextMessageData;
import im.yixin.sdk.api.YXVideoMessageData;
import im.yixin.sdk.api.YXWebPageMessageData;

public class YiXinShareContent extends SimpleShareContent {
	/**
	 * Uses the runtime class name, so subclasses log under their own name.
	 */
	protected String TAG = getClass().getSimpleName();

	/**
	 * 易信的缩略图的大小限制
	 */
	private static final int mThumbSize = 18432;
	/**
	 * Byte limits used by disposeText (1024 for descriptions, 512 for titles). The 65536 cap
	 * applies to video thumbnails; music uses its own 32 × 1024 cap.
	 */
	private static final int mDescriptionLimit = 1024;
	private static final int mTitleLimit = 512;
	private static final int mThumbLimit = 65536;
	/**
	 * Set once in the constructor and read by createMessage at call time; it is public, so callers
	 * can overwrite it.
	 */
	public MediaType mMediaType = null;

	private UMediaObject mShareMedia;
	private ShareContent mShareContent;

	public YiXinShareContent(ShareContent shareMedia) {
		super(shareMedia);
		this.mShareContent = shareMedia;
		this.mShareMedia = shareMedia.mMedia;
		// Runs after super(shareMedia) because classification calls the inherited getText().
		mMediaType = getMediaType(mShareMedia); 
	}

	public YXMessage getYXMessage() {
		YXMessage msg = null;
		// Any media other than UMImage yields null here.
		if (mShareMedia instanceof UMImage && mShareContent != null) {
			return getShareTextAndImage();
		}
		return msg;
	}

	private YXMessage getShareTextAndImage() {
		return getShareWebPage();
	}

	private YXMessage getShareMusic() {
		UMusic shareMedia = (UMusic) mShareMedia;
		String shareContent = mShareContent.mText;
		YXMusicMessageData musicObj = new YXMusicMessageData();
		String targetUrl = shareMedia.toUrl();
		if (TextUtils.isEmpty(targetUrl)) {
			targetUrl = shareMedia.toUrl();
		}
		musicObj.musicUrl = targetUrl;
		musicObj.musicDataUrl = shareMedia.toUrl();

		YXMessage msg = new YXMessage();
		msg.messageData = musicObj;
		msg.title = shareMedia.getTitle();
		msg.description = shareContent;
		if (shareMedia.getThumbImage() != null) {
			byte[] data = shareMedia.getThumbImage().asBinImage();
			// Thumbnails over 32768 bytes go to compressBitmap with that target. For example, a
			// 50000-byte thumbnail is compressed and a 20000-byte one is kept as is.
			if (data != null && data.length > 32 * 1024) {
				data = BitmapUtils.compressBitmap(data, 32 * 1024);
				msg.thumbData = data;
			} else {

				msg.thumbData = shareMedia.getThumbImage().asBinImage();
			}
		}
		return msg;
	}

	private YXMessage getVideoMessage() {
		UMVideo shareMedia = (UMVideo) mShareMedia;
		String shareContent = mShareContent.mText;

		YXVideoMessageData videoObj = new YXVideoMessageData();
		videoObj.videoUrl = shareMedia.toUrl();

		YXMessage msg = new YXMessage(videoObj);
		msg.title = shareMedia.getTitle();
		msg.description = shareContent;
		if (shareMedia.getThumbImage() != null) {
			byte[] data = shareMedia.getThumbImage().asBinImage();
			// Above 65536 bytes, the thumbnail is compressed toward 65536 − 8192 = 57344 bytes. A
			// 70000-byte thumbnail is compressed, while a 60000-byte one is kept.
			if (data != null && data.length > mThumbLimit) {
				data = BitmapUtils.compressBitmap(data, mThumbLimit - 8 * 1024);
				msg.thumbData = data;
			} else {

				msg.thumbData = shareMedia.getThumbImage().asBinImage();
			}
		}
		return msg;
	}

	/**
	 * 分享网页，兼容纯图片方式以及文字
	 * 
	 * @return 返回分享的Message
	 */
	public YXMessage getShareWebPage() {
		String targetUrl = "";
		String title = "";
		String summary = "";
		byte[] thumb = null;

		// For other media the strings stay empty and thumb stays null, which forces the text
		// fallback below.
		if (mShareMedia instanceof UMImage) {
			UMImage shareImage = (UMImage) mShareMedia;
			title = shareImage.getTitle();
			summary = mShareContent.mText;
			targetUrl = shareImage.toUrl();
			thumb = shareImage.asBinImage();
		}

		YXWebPageMessageData mWebPage = new YXWebPageMessageData();
		// Both checks must run before getTargeturl, because checkTargetUrl may replace the stored
		// URL.
		checkTitle(title);
		checkTargetUrl(targetUrl);
		mWebPage.webPageUrl = getTargeturl();

		YXMessage msg = new YXMessage(mWebPage);
		// The title comes from mShareContent.mTitle, not from the title that checkTitle stored.
		msg.title = mShareContent.mTitle;
		msg.description = summary;
		msg.thumbData = thumb;

		// 没有缩略图时改为分享纯文本
		if (msg.thumbData == null || !(msg.thumbData.length > 0)) {
			// An empty array also triggers the fallback. The text message carries the text as both
			// data and description, and drops the title and URL.
			YXTextMessageData text = new YXTextMessageData();
			text.text = mShareContent.mText;
			YXMessage textObj = new YXMessage();
			textObj.messageData = text;
			textObj.description = mShareContent.mText;
			msg = textObj;
		}
		return msg;
	}

	/**
	 * 标题为空时，使用传入的标题
	 * 
	 * @param a_title
	 */
	private void checkTitle(String a_title) {
		// A title that is already non-empty is kept unchanged.
		if (TextUtils.isEmpty(getTitle()) && !TextUtils.isEmpty(a_title)) {
			setTitle(a_title);
		}
	}

	private void checkTargetUrl(String imageOrTextTarget) {
		// A stored URL that is non-empty and starts with http is left alone and nothing is logged.
		// Otherwise the image's URL is used if it qualifies, else a fixed default address.
		if (TextUtils.isEmpty(getTargeturl())
				|| !SocializeNetUtils.startWithHttp(getTargeturl())) {
			// 分享网页时，如果targetUrl为空，或者不是以指定开头的Url,需要手动替换成友盟的特殊Url.
			if (TextUtils.isEmpty(imageOrTextTarget)
					|| !SocializeNetUtils.startWithHttp(imageOrTextTarget)) {
				setTargeturl("http://www.umeng.com/social");
			} else {
				setTargeturl(imageOrTextTarget);
			}
			Log.e(TAG, "### 分享到xx的url为空, 或者没有以http、https、www开头.\n"
					+ "替换为 : " + getTargeturl());
		}
	}

	/***
	 * 
	 * @Description 获得UMMediaObject的类型
	 * 
	 */
	protected MediaType getMediaType(UMediaObject shareMedia) {
		MediaType mediaType = null;

		if (shareMedia != null) {
			mediaType = shareMedia.getMediaType();
			// Only IMAGE is reclassified: an image with non-empty text becomes TEXT_IMAGE, which
			// createMessage routes to the web-page builder. The other branches keep the same
			// value, and unlisted types pass through unchanged.
			if (mediaType == MediaType.IMAGE
					&& !TextUtils.isEmpty(this.getText())) {
				mediaType = MediaType.TEXT_IMAGE;
			} else if (mediaType == MediaType.IMAGE
					&& TextUtils.isEmpty(this.getText())) {
				mediaType = MediaType.IMAGE;
			} else if (mediaType == MediaType.MUSIC) {
				mediaType = MediaType.MUSIC;
			} else if (mediaType == MediaType.VEDIO) {
				mediaType = MediaType.VEDIO;
			}
		} else {
			// With no media, empty text leaves the type null, so createMessage returns null.
			if (!TextUtils.isEmpty(this.getText())) {
				mediaType = MediaType.TEXT;
			}
		}

		return mediaType;
	}

	public void disposeText(YXMessage message) {

		if (!TextUtils.isEmpty(message.title)) {
			// Length is measured in default-charset bytes, and a title of 512 bytes or more is cut
			// to its first 512 bytes. A 600-byte title keeps 512 bytes, and a multi-byte character
			// split at the cut decodes to a replacement character.
			if (message.title.getBytes().length >= mTitleLimit) {

				byte[] datas = message.title.getBytes();
				message.title = new String(datas, 0, mTitleLimit);
			}
		}
		if (!TextUtils.isEmpty(message.description)) {
			if (message.description.getBytes().length >= mDescriptionLimit) {
				byte[] datas = message.description.getBytes();
				message.description = new String(datas, 0, mDescriptionLimit);
			}
		}

	}

	/**
	 * 根据MediaType创建对应的易信消息
	 * 
	 * @return Object
	 */
	public Object createMessage() {
		// Any type not listed below, including null, returns null.
		Object msg = null;
		if (mMediaType == MediaType.IMAGE) {// 图片
			msg = getShareImage();
		} else if (mMediaType == MediaType.MUSIC) {// 音乐
			msg = getShareMusic();
		} else if (mMediaType == MediaType.TEXT) {// 文本
			msg = getShareText();
		} else if (mMediaType == MediaType.TEXT_IMAGE) {// 文本和图片
			msg = getShareTextAndImage(getText(), mShareMedia);
		} else if (mMediaType == MediaType.VEDIO) {// 视频
			msg = getVideoMessage();
		}
		return msg;
	}

	/**
	 * getShareText 分享的类型为MediaType.TEXT
	 * 
	 * @return Object
	 */
	protected Object getShareText() {
		YXTextMessageData textObj = new YXTextMessageData();
		// The same text fills both the message data and the description.
		textObj.text = this.getText();
		YXMessage msg = new YXMessage();
		msg.messageData = textObj;
		msg.description = this.getText();
		return msg;
	}

	/**
	 * getShareImage 分享的类型为MediaType.IMAGE
	 * 
	 * @return Object
	 */
	protected Object getShareImage() {
		UMImage umImage = (UMImage) mShareMedia;

		YXImageMessageData imgObj = new YXImageMessageData();

		// URL media starting with http is sent as imageUrl, and any other URL string is sent as
		// imagePath.
		if (umImage.isUrlMedia()) {

			String imgPath = umImage.toUrl();
			if (SocializeNetUtils.startWithHttp(imgPath)) {
				imgObj.imageUrl = imgPath;
			} else {
				imgObj.imagePath = imgPath;
			}
		} else {
			Log.d(TAG, "### 分享到易信的为本地或者资源图片");
			String imgPath = umImage.asFileImage().toString();

			// Local images prefer a file path and fall back to raw bytes only when the path string
			// is empty.
			if (!TextUtils.isEmpty(imgPath)) {
				imgObj.imagePath = imgPath;
			} else {

				imgObj.imageData = umImage.toByte();
				if (imgObj.imageData != null && imgObj.imageData.length > 0) {
					BitmapUtils.getBitmapOptions(imgObj.imageData);
				}
			}

		}
		YXMessage msg = new YXMessage();
		msg.messageData = imgObj;
		// The thumbnail is the full image's bytes and is compressed only when over 18432 bytes (18
		// × 1024).
		msg.thumbData = umImage.asBinImage();

		byte[] imgData = msg.thumbData;
		if (imgData != null && (imgData.length > mThumbSize)) {

			imgData = BitmapUtils.compressBitmap(imgData, mThumbSize);

			msg.thumbData = imgData;
		}

		return msg;
	}

	/**
	 * getShareTextAndImage 分享的类型为MediaType.TEXT_IMAGE，
	 * 
	 * @param text
	 * @param shareImage
	 * @return Object
	 */
	protected Object getShareTextAndImage(String text, UMediaObject shareImage) {
		// Ignores both arguments and builds the message from mShareMedia and mShareContent.
		return getShareWebPage();
	}

	/**
	 * 根据bitmap生成缩略图
	 * 
	 * @param image
	 * @param compressSize
	 * @return Bitmap 缩略图
	 */
	protected Bitmap createThumb(Bitmap image, float compressSize) {
		Bitmap thumbnail = null;
		// A null or recycled image yields a null thumbnail.
		if (image != null && !image.isRecycled()) {

			int width = image.getWidth();
			int height = image.getHeight();
			float scale = 1;

			// Scaling applies only when a side is under 200, and it makes the shorter side equal
			// compressSize. For example, 100×150 with compressSize 150 gives scale 1.5 and a
			// 150×225 thumbnail. When both sides are 200 or more, the size stays the same.
			if (width < 200 || height < 200) {
				if (width < height) {
					scale = compressSize / (float) width;
				} else {
					scale = compressSize / (float) height;
				}
			}
			// A compressSize of zero makes these sizes 0, and createScaledBitmap rejects zero
			// sizes.
			int matrixWidth = (int) (width * scale);
			int matrixeight = (int) (height * scale);

			// 创建缩略图
			thumbnail = Bitmap.createScaledBitmap(image, matrixWidth,
					matrixeight, true);
			if (thumbnail == null) {
				thumbnail = image;
			}

		}
		return thumbnail;
	}
}
