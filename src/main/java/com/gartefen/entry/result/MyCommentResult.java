/*
 * Wraps a BaseResult response whose data is a list of MyComment entries, stored by reference.
 */
package com.gartefen.entry.result;

import com.gartefen.entry.BaseResult;
import com.gartefen.entry.MyComment;

import java.util.List;

public class MyCommentResult extends BaseResult {
    private static final long serialVersionUID = -3007016864372161678L;
    private List<MyComment> data;

    public void setData(List<MyComment> data) {
        this.data = data;
    }

    /**
     * Overrides the supertype's getData and returns the list with this class's element type, or
     * null before setData.
     */
    @Override
    public List<MyComment> getData() {
        return data;
    }
}
