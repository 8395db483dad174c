/*
 * Holds two int counters and a text value with accessors and no logic. The ints read as 0 until
 * set.
 */
package com.gartefen.activity.bean;

public class RedPointBean {
    private int my_comment;

    public int getMy_comment() {
        return my_comment;
    }

    public void setMy_comment(int my_comment) {
        this.my_comment = my_comment;
    }

    public int getMy_attention() {
        return my_attention;
    }

    public void setMy_attention(int my_attention) {
        this.my_attention = my_attention;
    }

    public String getAttention_text() {
        return attention_text;
    }

    public void setAttention_text(String attention_text) {
        this.attention_text = attention_text;
    }

    /**
     * Declared after the accessors that use it, which Java allows, and defaults to 0.
     */
    private int my_attention;
    private String attention_text;


}
