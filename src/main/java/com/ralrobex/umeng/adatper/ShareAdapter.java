/*
 * Binds share target items into a fixed item layout through BaseQuickAdapter, whose convert hook
 * delegates to bindShareItem. Binding sets the logo and label, adjusts spacing by item type when
 * an activity was supplied, shows a leading spacer only on the first row, and shows a "new" badge
 * for type 0 while a stored config flag is 0.
 */
package com.ralrobex.umeng.adatper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.entity.share.MobShareBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.umeng.R;

public class ShareAdapter extends BaseQuickAdapter<MobShareBean, BaseViewHolder> {
    /**
     * Needed only to convert dp to px; with the no-argument constructor it stays null and the
     * margins keep their inflated values.
     */
    private FragmentActivity activity;

    @Override
    protected void convert(BaseViewHolder helper, MobShareBean item) {
        bindShareItem(helper, item);
    }

    public ShareAdapter() {
        super(R.layout.item_share);
    }

    public ShareAdapter(FragmentActivity activity) {
        super(R.layout.item_share);
        this.activity = activity;
    }

    /**
     * Protected, so subclasses can replace or extend the binding while convert stays the entry
     * point.
     */
    protected void bindShareItem(BaseViewHolder holder, MobShareBean item) {

        if (item == null) return;

        LinearLayout linearLayout = holder.getView(R.id.ll_share_item);
        FrameLayout.LayoutParams layoutParams0 = (FrameLayout.LayoutParams) linearLayout.getLayoutParams();
        ImageView startView = holder.getView(R.id.start_View);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) startView.getLayoutParams();

        if (null != activity) {
            // Type 12 gets a 14dp right margin and a 12dp-wide start view; every other type gets a
            // 20dp margin and keeps the current start view width. The params objects are changed
            // in place.
            if (12 == item.getType()) {
                layoutParams0.rightMargin = DimenUtil.dipToPx(activity, 14F);
                layoutParams.width = DimenUtil.dipToPx(activity, 12F);
            } else {
                layoutParams0.rightMargin = DimenUtil.dipToPx(activity, 20F);
            }
        }
        ImageView logoIv = holder.getView(R.id.logo_Iv);
        RegularTextView describeRTV = holder.getView(R.id.describe_RTV);
        RelativeLayout rl_share_new = holder.getView(R.id.rl_share_new);
        // Layout position 0 is the only row that shows the start view, which gives the list a
        // leading gap.
        if (holder.getLayoutPosition() == 0) {
            startView.setVisibility(View.VISIBLE);
        } else {
            startView.setVisibility(View.GONE);
        }
        logoIv.setImageResource(item.getLogo());
        describeRTV.setText(item.getDescribe());

        // The badge needs both type 0 and a store flag of 0; any other combination hides it, which
        // also clears a badge left on a recycled row.
        if (item.getType() == 0 && AppConfigStore.getShareIconNewTag() == 0) {
            rl_share_new.setVisibility(View.VISIBLE);
        } else {
            rl_share_new.setVisibility(View.GONE);
        }

    }
}
