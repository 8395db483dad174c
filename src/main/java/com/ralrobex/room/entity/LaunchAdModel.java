/*
 * Ad id paired with its displayRound count.
 */
package com.ralrobex.room.entity;

public class LaunchAdModel {
    public int advId ;
    public int displayRound ;

}
