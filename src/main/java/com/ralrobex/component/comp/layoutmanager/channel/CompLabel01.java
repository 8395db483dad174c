/*
 * Shows a section label whose title is turned into a relative day text, with a top gap that is
 * hidden only for the first item. recordDate is stored and returned for callers, but this class
 * never reads it.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.label.Label01Bean;

/**
 * 标题、标签
 */
public class CompLabel01 extends ItemLayoutManager<Label01Bean> {

    private LinearLayoutCompat llItemParent;
    private String recordDate = null;    //记录当前的时间标题
    private TextView tvTitle;

    private View topSpace;

    @Override
    public int getItemViewType() {
        return R.layout.comp_label_01;
    }

    @Override
    public void prepareItem(View view, int position) {
        llItemParent = view.findViewById(R.id.top_more);
        tvTitle = view.findViewById(R.id.tvTitle);
        topSpace = view.findViewById(R.id.topSpace);
    }

    @Override
    public int bindItem(View view, int position, Label01Bean entity) {
        if (entity != null) {
            String s = entity.getTitle();
            // The text shown is the result of TimeUtils.relativeDayLabel, while the raw title goes
            // into the content description, so screen readers get the original string.
            tvTitle.setText(TimeUtils.relativeDayLabel(s));
            view.setContentDescription(s);
        }
        // Only the item at position 0 drops the top gap; every other position shows it.
        if (topSpace != null && position == 0) {
            topSpace.setVisibility(View.GONE);
        } else {
            topSpace.setVisibility(View.VISIBLE);
        }
        return position;
    }

    /**
     * Overrides the bound title, but ignores an empty or null string and does nothing before
     * prepareItem has found the view.
     */
    public void setData(String s) {
        if (tvTitle != null && !TextUtils.isEmpty(s)) {
            tvTitle.setText(s);
        }
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getRecordDate() {
        return recordDate;
    }

    /**
     * Returns the container with id top_more; it stays null until prepareItem has run.
     */
    public LinearLayoutCompat getLlItemParent() {
        return llItemParent;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
