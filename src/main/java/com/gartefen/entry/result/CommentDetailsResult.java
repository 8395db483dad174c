/*
 * Wraps a BaseResult response whose data is one CommentBlock, stored by reference and null until
 * the setter runs.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.CommentBlock;

public class CommentDetailsResult extends BaseResult {

    private static final long serialVersionUID = 7238917041125473962L;
    private CommentBlock data;

    public void setData(CommentBlock data) {
        this.data = data;
    }

    public CommentBlock getData() {
        return data;
    }
}
