/*
 * String-keyed row linking userId to relationId and liveId.
 */
package com.ralrobex.room.entity;

public class SubscribeLivingModel {
    public String keys ;
    public String userId ;
    public String relationId ;
    public String liveId ;

}
