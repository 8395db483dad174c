/*
 * Input filter that cuts insertions down to maxLength and, on every edit, reports whether the
 * resulting length reaches minLength so that a submit button can be toggled. The over-length
 * listener is only ever called with true, and either listener may be null.
 */
package com.ralrobex.toolset.string;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * 输入长度限制：超过最大长度的部分不输入并通知超长；
 * 每次输入后按内容长度是否达到最小长度通知提交按钮是否可用
 */
public class CommitButtonInputFilter implements InputFilter {

    public interface CommitButtonListener {
        void showCommitButton(boolean show);
    }

    public interface OverLengthListener {
        void overTextLength(boolean overLength);
    }

    private final int maxLength;
    private final Context context;
    private final CommitButtonListener commitButtonListener;
    private final OverLengthListener overLengthListener;
    /**
     * The default of 1 disables the button on empty text; changes apply from the next filter call.
     */
    private int minLength = 1;

    public CommitButtonInputFilter(int maxLength, Context context, CommitButtonListener commitButtonListener) {
        this(maxLength, context, commitButtonListener, null);
    }

    public CommitButtonInputFilter(int maxLength, Context context, CommitButtonListener commitButtonListener,
                                   OverLengthListener overLengthListener) {
        this.maxLength = maxLength;
        this.context = context;
        this.commitButtonListener = commitButtonListener;
        this.overLengthListener = overLengthListener;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // kept is the text left after removing the replaced range. For example, maxLength 10 with
        // 8 existing chars and 5 inserted gives room 2, so only the first 2 chars are inserted and
        // the button sees length 10.
        int kept = dest.length() - (dend - dstart);
        int room = maxLength - kept;
        int inserted = end - start;
        CharSequence result = null;
        if (inserted > room) {
            result = room <= 0 ? "" : source.subSequence(start, start + room);
            inserted = result.length();
            if (overLengthListener != null) {
                overLengthListener.overTextLength(true);
            }
        }
        if (commitButtonListener != null) {
            commitButtonListener.showCommitButton(kept + inserted >= minLength);
        }
        // Returning null accepts the source unchanged, while "" rejects it when there is no room.
        return result;
    }
}
