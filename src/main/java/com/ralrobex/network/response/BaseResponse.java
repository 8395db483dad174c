/*
 * Generic response envelope with only getters; fields missing from the response stay at 0 or null,
 * so meta and data may be null.
 */
package com.ralrobex.network.response;

import com.ralrobex.network.bean.MetaBean;

/**
 * 接口返回的统一外层结构：业务码、提示信息、服务器时间戳、数据的 md5 信息和数据本身
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private long timestamp;
    private MetaBean meta;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public T getData() {
        return data;
    }
}
