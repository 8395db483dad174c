/*
 * Pairs a result's data with its ResultMeta, both fixed at construction; ResultCallback2 hands one
 * such wrapped result to a listener.
 */
package com.ralrobex.basemusic.response;

/**
 * 功能: 带有元数据的请求结果回调
 */
public class ResultWrapper<T> {

    private final T data;
    private final ResultMeta meta;

    public ResultWrapper(T data, ResultMeta meta) {
        this.data = data;
        this.meta = meta;
    }

    public T getData() {
        return data;
    }

    public ResultMeta getMeta() {
        return meta;
    }

    public interface ResultCallback2<T> {
        void onResult(ResultWrapper<T> result);
    }
}
