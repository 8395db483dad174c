/*
 * Live broadcast entry whose key is the bare live ID and whose message is its introduction text.
 */
package com.ralrobex.entity.mail;

public class BookLiveBean extends BaseReadBean {
    public LiveShare liveShare;
    public Channel channel;
    public String title;
    public String status;
    public String liveId;
    public String[] imageUrl;
    public String introduce;
    public String startTime;
    public String appStyle;
    public String area;
    public String planStartTime;
    public String subscribeTime;

    @Override
    public String getIdType() {
        // Unlike PushListBean, no type suffix is added to the key.
        return liveId;
    }

    @Override
    public String getMsg() {
        return introduce;
    }
}
