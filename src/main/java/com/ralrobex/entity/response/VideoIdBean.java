/*
 * Holds one video identifier as a public, mutable long field.
 */
package com.ralrobex.entity.response;

public class VideoIdBean {
    public long videoId;
}
