/*
 * CommitButtonInputFilter with no button listener, so only the truncation and the over-length
 * callback remain.
 */
package com.ralrobex.toolset.string;

import android.content.Context;

/**
 * 只限制最大长度的输入过滤：超长的部分不输入并通知超长
 */
public class LengthInputFilter extends CommitButtonInputFilter {

    public LengthInputFilter(int maxLength, Context context, OverLengthListener overLengthListener) {
        super(maxLength, context, null, overLengthListener);
    }
}
