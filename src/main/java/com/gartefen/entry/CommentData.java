/*
 * Holds one batch of comment blocks with a total count as text; nothing ties the count to the
 * list's size, and either may be null.
 */
package com.gartefen.entry;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentData implements Serializable {

    private ArrayList<CommentBlock> comments;
    private String count;

    public ArrayList<CommentBlock> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentBlock> comments) {
        this.comments = comments;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
