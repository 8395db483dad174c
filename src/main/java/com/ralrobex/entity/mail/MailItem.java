/*
 * Serializable holder of one mail row's text, labels, state, timing, image and country.
 */
package com.ralrobex.entity.mail;

import java.io.Serializable;

public class MailItem implements Serializable {
    public String mailtxt;
    public String lefttop;
    public String state;
    public String time;
    public String duration;
    public String img;
    public String country;
}
