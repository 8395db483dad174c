/*
 * Binds a single text row: the title shows the bean's line hint, or the res_show_end string when
 * the bean is null or the hint is empty, and takes the bean's text color when one is given.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralrobex.common.TextViewUtils;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.BaseLineBean;
import com.calnolor.wheat.ability.util.ResUtils;

public class BaseLineLayoutManager extends ItemLayoutManager<BaseLineBean> {
    private final static String TAG = "BaseLineLayoutManager";
    private TextView titleView;

    @Override
    public int getItemViewType() {
        return R.layout.item_base_line;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        // bindItem writes to titleView, so this must run first for the same view.
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public int bindItem(View itemView, int position, BaseLineBean bean) {
        if (bean == null) {
            TextViewUtils.setText(titleView, ResUtils.getString5(R.string.res_show_end));
            return position;
        }
        if(TextUtils.isEmpty(bean.getLineHint())){
            TextViewUtils.setText(titleView, ResUtils.getString5(R.string.res_show_end));
        }else{
            TextViewUtils.setText(titleView, bean.getLineHint());
        }
        String textColor = bean.getTextColor();
        if(!TextUtils.isEmpty(textColor)){
            // Color.parseColor throws IllegalArgumentException for a string it does not recognize,
            // and nothing here catches it.
            titleView.setTextColor(Color.parseColor(textColor));
        }
        return position;
    }


    @Override
    public int getItemSpan() {
        return 1;
    }
}
