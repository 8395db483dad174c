/*
 * Binds a list of selectable names: the entry flagged by ismSelect() gets a 0.5 stroke and the C11
 * colour, and the others get no stroke and C1. Selection is read from each bean at bind time, so
 * moving it means changing the flags and re-binding the rows.
 */
package com.ralrobex.musicplayer.ui.page.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.entity.music.MusicSelectListBean;
import com.ralrobex.musicplayer.R;

public class MusicSelectListViewAdapter extends BaseQuickAdapter<MusicSelectListBean, BaseViewHolder> {

    private Context mContext;

    public MusicSelectListViewAdapter(int layoutResId, Context context) {
        super(layoutResId);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, MusicSelectListBean musicSelectListBean) {
        StrokeWidthTextView tabName = holder.getView(R.id.tv_tab_name);
        tabName.setText(musicSelectListBean.getName());

        if (musicSelectListBean.ismSelect()) {
            // Both branches set stroke and colour, so a reused row never keeps the previous item's
            // style.
            tabName.setStokeWidth(0.5f);
            tabName.setTextColor(ContextCompat.getColor(tabName.getContext(), R.color.res_color_common_C11));
        } else {
            tabName.setTextColor(ContextCompat.getColor(tabName.getContext(), R.color.res_color_common_C1));
            tabName.setStokeWidth(0.0f);
        }
    }

    public void onDestroy() {
        if (mContext != null) {
            mContext = null;
        }
    }

}
