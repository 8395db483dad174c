/*
 * Serializable holder for a notification's title, content, big image and data strings.
 */
package com.ralrobex.push.bean;

import java.io.Serializable;

/**
 * @description: 通知栏消息解析封装数据类
 */
public class NotificationInfo implements Serializable {
    public String title;
    public String content;
    public String bigImg;
    public String data;
}
