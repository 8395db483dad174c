/*
 * Binds ClassifyDialogBean items into left-column rows of a selection dialog, showing each item's
 * name. In convert the item's isCheck flag decides three things together: the text's selected
 * state, its text color and the row background.
 */
package com.ralrobex.common.widget.dialog;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.custom.ClassifyDialogBean;
import com.calnolor.wheat.ability.util.ResUtils;

/**
 * 选择活动弹窗的左侧栏目
 */
public class ActivityLeftAdapter extends BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder> {


    public ActivityLeftAdapter() {
        super(R.layout.item_select_activity_left);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyDialogBean item) {
        TextView textView = holder.getView(R.id.tv_text);
        TextViewUtils.setText(textView, item.name);

        boolean isCheck = item.isCheck;
        // Selected state lets state-list drawables or colors in the row layout follow the check
        // flag too.
        textView.setSelected(isCheck);
        if (isCheck) {
            textView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11_keep));
        } else {
            textView.setTextColor(ResUtils.getColor2(R.color.res_color_common_C1_keep));
        }

        // Color is set in both branches on every bind because a recycled row would otherwise keep
        // the colors of the item it showed before.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(getContext(),
                isCheck ? R.color.res_color_common_C8_keep : R.color.res_color_common_C7_keep));
    }
}
