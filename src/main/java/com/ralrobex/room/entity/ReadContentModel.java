/*
 * Int-keyed row linking a userId to redId and objectId.
 */
package com.ralrobex.room.entity;

/**
 * 评论消息未读数
 *
 */
public class ReadContentModel {
    public int keys ;
    public String userId ;
    public String redId ;
    public String objectId ;

}
