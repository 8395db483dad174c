/*
 * Pairs a cached response's parsed result header with its parsed data payload.
 */
package com.gartefen.activity.network;

public class CachDataBean {
    public NetResultBean resultBean;
    public Object data;
}
