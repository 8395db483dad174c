/*
 * Binds each ClassifyDialogBean into a label showing its name, followed by a slash and the first
 * checked child's name when the item has children.
 */
package com.ralrobex.common.widget.dialog;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.daily.common.R;
import com.ralrobex.entity.custom.ClassifyDialogBean;

/**
 * 展示已选择的弹窗数据适配器
 *
 */
public class SelectRvAdapter extends BaseQuickAdapter<ClassifyDialogBean, BaseViewHolder> {

    private static final String SPLIT = "/";

    public SelectRvAdapter() {
        super(R.layout.layout_select_classify_lable);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClassifyDialogBean item) {
        if (item == null) return;
        String text = TextUtils.isEmpty(item.name) ? "" : item.name;
        // Example: name "Sports" with children "Run" unchecked and "Swim" checked gives
        // "Sports/Swim"; with no child checked it gives "Sports/", and with no children just
        // "Sports".
        if (item.childList != null && !item.childList.isEmpty()) {
            String tag = "";
            for (ClassifyDialogBean.Child child : item.childList) {
                if (child.isCheck) {
                    tag = child.name;
                    break;
                }
            }
            text = text + SPLIT + tag;
        }
        holder.setText(R.id.tv_text, text);
    }
}
