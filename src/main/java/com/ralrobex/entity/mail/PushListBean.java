/*
 * Pushed news record with title, summary, images and channel, plus optional embedded live, video
 * and share details.
 */
package com.ralrobex.entity.mail;

import com.ralrobex.entity.message.HistoryPushMsgBean.ListBean.ShareInfoBean;

public class PushListBean extends BaseReadBean {
    public String linkUrl;
    public String item;
    public String currentPoliticsFlag;
    public String objectLevel;
    public String newsId;
    public String newsType;
    public String appStyle;
    public String newsTitle;
    public String newsSummary;
    public String newsAuthor;
    public String photoNum;
    public String pushTime;
    public String[] fullColumnImgUrl;
    public MainChannel mainChannel;
    public LiveInfo liveInfo;
    public VideoInfo videoInfo;
    public ShareInfoBean shareInfo;

    @Override
    public String getIdType() {
        // Joins the ID and the type with "_": newsId "88" and newsType "2" give "88_2". A null
        // part becomes the text "null".
        return newsId + "_" + newsType;
    }

    @Override
    public String getMsg() {
        return newsTitle;
    }
}
