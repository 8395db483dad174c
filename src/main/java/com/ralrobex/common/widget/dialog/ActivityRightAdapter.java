/*
 * Binds ClassifyDialogBean.Child items into right-column rows, marking checked children through
 * the text view's selected state.
 */
package com.ralrobex.common.widget.dialog;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.TextViewUtils;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.custom.ClassifyDialogBean;

/**
 * 分类栏目的右侧栏目
 */
public class ActivityRightAdapter extends BaseQuickAdapter<ClassifyDialogBean.Child, BaseViewHolder> {
    public ActivityRightAdapter() {
        super(R.layout.item_classify_right);
    }

    /**
     * Clears isCheck on every child but does not notify the adapter, so rows already on screen
     * keep their selected look until the caller refreshes it.
     */
    public void resetData() {
        for (ClassifyDialogBean.Child bean : getData()) {
            if (bean.isCheck) {
                bean.isCheck = false;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyDialogBean.Child item) {
        TextView textView = holder.getView(R.id.tv_text);
        TextViewUtils.setText(textView, item.name);

        textView.setSelected(item.isCheck);
    }
}
