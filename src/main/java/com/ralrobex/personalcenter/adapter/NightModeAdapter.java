/*
 * Lists the display-mode choices, labelling each row from its mode word and marking the row that
 * matches the stored night-mode setting. The checkbox artwork has separate variants, chosen by
 * whether the app follows the system night mode. Items are held as plain Objects and cast to
 * NightModeBean when bound.
 */
package com.ralrobex.personalcenter.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.entity.NightModeBean;
import com.ralrobex.personalcenter.R;
import com.ralrobex.toolset.AppConfigStore;
import com.calnolor.wheat.ability.util.StringUtils2;

import java.util.List;

public class NightModeAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    public NightModeAdapter(List<Object> data) {
        super(R.layout.item_nightmode_layout, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Object item) {
        if (item == null) {
            return;
        }
        // Every non-null item must be a NightModeBean; anything else throws ClassCastException.
        NightModeBean model = (NightModeBean) item;
        AppCompatTextView nightmode_tv = (AppCompatTextView) helper.getView(R.id.nightmodetv);
        // The word "夜间" maps to the night label, "系统" to the follow-system label, and any other
        // word to the day label.
        nightmode_tv.setText(StringUtils2.isEqual("夜间", model.nightmodeWord) ? "夜间模式" : StringUtils2.isEqual("系统", model.nightmodeWord) ? "跟随系统" : "日间模式");

        View vLine = helper.getView(R.id.vline);
        ImageView imgSelect = (ImageView) helper.getView(R.id.img_select);
        // The selected mark goes on the row whose word equals the stored mode. A null word would
        // throw here.
        if (model.nightmodeWord.equals(AppConfigStore.getNightMode())) {
            imgSelect.setBackgroundResource(AppConfigStore.isFollowSystemNightMode() ? R.mipmap.ic_checkbox_selected_night : R.mipmap.ic_checkbox_selected);
        } else {
            imgSelect.setBackgroundResource(AppConfigStore.isFollowSystemNightMode() ? R.mipmap.ic_checbox_unselect_addlabel_night : R.mipmap.ic_checbox_unselect_addlabel);
        }
        // Only turns the divider on. Rows with showLine false keep whatever visibility the layout
        // or an earlier bind gave it.
        if (model.showLine) vLine.setVisibility(View.VISIBLE);
    }
}
