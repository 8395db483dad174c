/*
 * Binds share target items into a landscape item layout through BaseQuickAdapter, with convert
 * delegating to bindItem for the logo, the label and click handling. Clicks on the item container
 * go to an optional ItemClickListener, along with the item's index in the adapter data.
 */
package com.ralrobex.umeng.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.share.MobShareBean;
import com.ralrobex.umeng.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ShareLandAdapter extends BaseQuickAdapter<MobShareBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, MobShareBean item) {
        bindItem(helper, item);
    }

    public ShareLandAdapter() {
        super(R.layout.item_land_share);
    }

    protected void bindItem(BaseViewHolder holder, MobShareBean item) {
        if (null == item) return;
        // Registers both ids as child-click views with the base adapter, repeated on every bind.
        addChildClickViewIds(R.id.item_LLT);
        addChildClickViewIds(R.id.parentItem_LLT);
        LinearLayout item_LLT = holder.getView(R.id.item_LLT);
        // The index is looked up with getItemPosition at click time rather than captured at bind
        // time, so it follows the item if rows are inserted or removed before the click. The
        // handler also logs under a fixed tag and wraps the callback in instrumentation calls.
        item_LLT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                Logger.t("ShareLandAdapter").d("item_LLT");
                if (null != listener){
                    listener.onItemClick(getItemPosition(item));
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        } );
        ImageView logoIv = holder.getView(R.id.ivLogo);
        RegularTextView describeRTV = holder.getView(R.id.tvDescribe);

        logoIv.setImageResource(item.getLogo());
        describeRTV.setText(item.getDescribe());

    }

    /**
     * Package-private and optional; while it is null, item clicks only log.
     */
    ItemClickListener listener;


    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
