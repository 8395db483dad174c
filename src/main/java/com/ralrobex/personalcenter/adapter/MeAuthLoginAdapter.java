/*
 * Shows one row per login option and sets only its logo image from the bean's resource id.
 * BaseQuickAdapter supplies the list handling and calls convert for each row.
 */
package com.ralrobex.personalcenter.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.entity.auth.MobAuthLoginBean;
import com.ralrobex.personalcenter.R;

public class MeAuthLoginAdapter  extends BaseQuickAdapter<MobAuthLoginBean, BaseViewHolder> {
    public MeAuthLoginAdapter() {
        super(R.layout.item_me_login);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MobAuthLoginBean bean) {
        bindLogo(holder,bean);
    }

    protected void bindLogo(BaseViewHolder holder, MobAuthLoginBean bean) {
        // A null bean leaves the row's image as inflated or as a previous bind set it.
        if (bean == null) {
            return;
        }
        ImageView auth = holder.getView(R.id.me_ivLogo);
        auth.setImageResource(bean.getLogo());
    }



}
