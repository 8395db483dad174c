/*
 * Holds the Bundle key under which onReceiveClientId puts the client id.
 */
package com.ralrobex.push;

public class MessageKeys {

    /**
     * 推送消息的对象
     */
    public static String messageDataKey = "messge_data";
}
