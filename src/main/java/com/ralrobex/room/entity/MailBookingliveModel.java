/*
 * Message row: ids, keys, values and an isread flag, tied to a userId.
 */
package com.ralrobex.room.entity;

public class MailBookingliveModel {

    public int ids ;
    public String keys ;
    public String values ;
    public String isread ;
    public String userId ;

}
