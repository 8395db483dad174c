/*
 * Serializable value holding a month, a day and an accompanying text string.
 */
package com.ralrobex.entity;

import java.io.Serializable;

public class ChoosePublishTime implements Serializable {

    public int month;
    public int day;
    public String text;
}
