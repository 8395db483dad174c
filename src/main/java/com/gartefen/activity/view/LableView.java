/*
 * A TextView that takes its text from a list item's tags field and hides itself when that field is
 * missing.
 */
package com.gartefen.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.utills.string.StringUtill;

/**
 * The small label on a list item (its tags, e.g. 专题, 直播); hidden when the item has none.
 */
public class LableView extends TextView {

    public LableView(Context context) {
        super(context);
    }

    public LableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemBean(TabFragMainBeanItemBean bean) {
        String label = bean == null ? null : bean.tags;
        // StringUtill.isEmpty also treats blank text and the literal "null" as missing, so such
        // tags hide the label, as does a null bean.
        setVisibility(StringUtill.isEmpty(label) ? View.GONE : View.VISIBLE);
        // The text is set even when the label is hidden, so a reused label never keeps an older
        // item's tags.
        setText(label);
    }
}
