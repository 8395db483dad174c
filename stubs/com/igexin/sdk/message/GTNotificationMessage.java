// Stand-in for the Getui push SDK's GTNotificationMessage (com.igexin.sdk.message, not served): a
// notification shown by the SDK itself, as handed to GTIntentService when it arrives or is clicked.
package com.igexin.sdk.message;

public class GTNotificationMessage {
    private final String appid;
    private final String taskId;
    private final String messageId;
    private final String pkgName;
    private final String clientId;
    private final String title;
    private final String content;

    public GTNotificationMessage(String appid, String taskId, String messageId, String pkgName, String clientId,
                                 String title, String content) {
        this.appid = appid;
        this.taskId = taskId;
        this.messageId = messageId;
        this.pkgName = pkgName;
        this.clientId = clientId;
        this.title = title;
        this.content = content;
    }

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
