/*
 * Message row with ids, keys, values and isread, and no user field.
 */
package com.ralrobex.room.entity;

public class MailMessageModel {

    public int ids ;
    public String keys ;
    public String values ;
    public String isread ;

}
