/*
 * Gson target for a push payload. PushJumper deserializes the JSON into this class and reads its
 * title, message, content title, view type, ids and pushLink to decide where to jump. The public
 * fields are read directly and the private ones through getters.
 */
package com.ralrobex.push.bean;

import java.io.Serializable;

public class PushMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;

    public String payload;

    private String title;

    private String contentTitle;

    private String id;

    private String titleBack;

    private String targetId;

    private String targetRelId;

    private int pushScene;

    private long planStartTimeLong;

    private String liveStatus;

    /**
     * Gson matches JSON keys to field names by default, so the key stays view_type. getViewType
     * exposes it under a camel-case name.
     */
    private String view_type;

    /**
     * Uses the lowercase JSON key articleid and is read through getArticleId. PushJumper treats an
     * empty value or "0" as absent.
     */
    private String articleid;

    private String notifyId;

    private int dataMode;

    private int isVideoTopic;

    private int isOneBeltOneRoad;

    private int isTopic;

    private int liveState;

    private String topicUniqueId;

    public String body;

    public String image;

    /**
     * When this is non-empty, PushJumper opens it directly and skips the view-type lookup.
     */
    public String pushLink;

    public PushMessageBean() {
    }

    public String getId() {
        return id;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleBack() {
        return titleBack;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetRelId() {
        return targetRelId;
    }

    public int getPushScene() {
        return pushScene;
    }

    public long getPlanStartTimeLong() {
        return planStartTimeLong;
    }

    public String getLiveStatus() {
        return liveStatus;
    }

    /**
     * Returns null when the JSON has no view_type key.
     */
    public String getViewType() {
        return view_type;
    }

    public String getArticleId() {
        return articleid;
    }

    public String getMessage() {
        return message;
    }

    public String getNotifyId() {
        return notifyId;
    }

}
