/*
 * HttpRequestUtils parses comment pages, live-room messages and ask comments all into this one
 * type, so a change to CommentData affects all three.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.CommentData;

/** A page of comments. */
public class CommentResult extends BaseResult {

    private CommentData data;

    @Override
    public CommentData getData() {
        return data;
    }

    public void setData(CommentData data) {
        this.data = data;
    }
}
