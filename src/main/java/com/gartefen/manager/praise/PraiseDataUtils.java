/*
 * Keeps liked comment ids in the LitePal MyPraise table, at most one row per id, and answers
 * whether one is liked.
 */
package com.gartefen.manager.praise;

import com.gartefen.entry.MyPraise;

import org.litepal.crud.DataSupport;

import java.util.List;

/**
 * The comments the user has liked, with their like counts (a LitePal table of MyPraise).
 */
public class PraiseDataUtils {

    /** Records (isPraise) or forgets the like of a comment, with its count now. */
    /** Records (or, isPraise false, forgets) the user's like of a comment; true when stored. */
    public static synchronized boolean savePraiseCommentId(String commentId, boolean isPraise, String num) {
        // Any earlier row for the id goes first, so liking again replaces the count rather than
        // adding a second row; unliking stops after this delete.
        DataSupport.deleteAll(MyPraise.class, "commentid = ?", commentId);
        if (isPraise) {
            MyPraise praise = new MyPraise();
            praise.setCommentid(commentId);
            praise.setNum(num);
            return praise.save();
        }
        return true;
    }

    public static boolean isPraise(String commentId) {
        List<MyPraise> rows = DataSupport.where("commentid = ?", commentId).find(MyPraise.class);
        // Any stored row means liked; the saved count is not read.
        return !rows.isEmpty();
    }
}
