/*
 * Message object passed between page script and app code. getJson turns a bean into JSON with a
 * fresh Gson, and getBeanFromJson reads JSON back into a bean through GsonUtill. Its public fields
 * cover the method name, ids, reply and comment data, an image index and list, an article item,
 * the share key, title and video, and the ad ids and ad data.
 */
package com.gartefen.activity.bean;

import com.google.gson.Gson;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.utills.json.GsonUtill;

import java.util.List;

public class JsToAndroidBean {

    public String methodName;// js传递过来的事件
    public String userId;
    public String _id;
    public String viewType;
    public String replayCommentId;// 回复的评论id
    public String replyUserId;// 回复评论人id
    public String comment_content;// 回复的评论内容
    public String replyFloor;// 回复的楼层数
    public String commentId;
    public String content;
    public String  repUserName;// 回复评论人的名字
    public String likes_count;//赞的数量
    /**
     * The index arrives as a string, unlike ImageTag's int index, so it must be parsed before use.
     */
    public String imgIndex;
    public TabFragMainBeanItemBean data;
    public List<String> imgArr;
    public String key;//分享参数
    public String title;//分享的标题
    public String video_url;//分享视频
    public String adv_id;// 广告ID
    public String adv_put_id;// 广告序列id
    /**
     * Nests a whole welcome-page ad bean, so its fields and lists go into and out of JSON together
     * with this bean.
     */
    public ActWelcomeAdverBean adverData;

	/** 将本对象转换为 json 串  */
	public static String getJson(JsToAndroidBean bean){
		// A default Gson leaves out null fields, so unset fields are missing from the JSON rather
		// than written as null.
		Gson gson=new Gson();
		String result = gson.toJson(bean);
		return  result;
	}
	
	/**
	 * 将json 串转换成本对象
	 */
	public static JsToAndroidBean getBeanFromJson(String json){
		// Reading goes through GsonUtill while writing uses Gson directly, so the two directions
		// run through different code.
		JsToAndroidBean jsbean=GsonUtill.getObejctFromJSON(json, JsToAndroidBean.class);
		return jsbean;
	}

	@Override
	public String toString() {
		// Prints the fields only up to imgArr and data; likes_count, key, title, video_url, both
		// ad ids and adverData are left out.
		return "JsToAndroidBean{" +
				"methodName='" + methodName + '\'' +
				", userId='" + userId + '\'' +
				", _id='" + _id + '\'' +
				", viewType='" + viewType + '\'' +
				", replayCommentId='" + replayCommentId + '\'' +
				", replyUserId='" + replyUserId + '\'' +
				", comment_content='" + comment_content + '\'' +
				", replyFloor='" + replyFloor + '\'' +
				", commentId='" + commentId + '\'' +
				", content='" + content + '\'' +
				", repUserName='" + repUserName + '\'' +
				", imgIndex='" + imgIndex + '\'' +
				", imgArr=" + imgArr +
				", data=" + data +
				'}';
	}
}
