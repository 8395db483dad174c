/*
 * Builds a full-screen page item that hosts a template fragment under a header bar that fades in
 * on scroll. prepareItem must run first to cache the views that bindItem and the scroll listener
 * use. bindItem sizes the header image, sets up the back button, adds a TemplateFragment for the
 * MenuBean into rv_content and turns scroll offsets into a bar opacity. That opacity goes through
 * setAlpha, which skips repeats, while showDefaultView toggles the placeholder view.
 */
package com.ralrobex.component.comp.page;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.statusbar.StatusBarStyleEnum;
import com.ralrobex.common.util.ToolsUtil;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.fragment.TemplateFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.ScreenUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.ViewUtils;

public class ItemHighQualityCommentsLayoutManager extends ItemContainerManager<MenuBean> {

    /**
     * Running sum of vertical scroll deltas, kept across callbacks and used as the scroll position
     * for the fade.
     */
    private int mDistance = 0;
    /**
     * Last background alpha applied, on a 0 to 255 scale even though it is a float, so setAlpha
     * can skip unchanged values.
     */
    private float alpha;
    private RelativeLayout rltop;
    private ImageView ivtopbg;
    private ImageView ivtopshadow;
    private ImageView backImmg;
    private TextView titleTv;
    private NestedScrollView mScrollView;
    private DefaultView mdefaultview;
    private TemplateFragment mColumnFragment;

    @Override
    public int getItemViewType() {
        return R.layout.page_item_layout_high_quality_comments;
    }

    @Override
    public void prepareItem(View itemView, int viewType) {
        mScrollView = ViewUtils.findView(itemView, R.id.scroll_view);
        ivtopbg = ViewUtils.findView(itemView, R.id.ivtopbg);
        ivtopshadow = ViewUtils.findView(itemView, R.id.ivtopshadow);
        backImmg = ViewUtils.findView(itemView, R.id.title_bar_left_img);
        titleTv = ViewUtils.findView(itemView, R.id.titleTv);
        rltop = ViewUtils.findView(itemView, R.id.rltop);
        mdefaultview = ViewUtils.findView(itemView, R.id.mdefaultview);
    }

    @Override
    public int bindItem(View itemView, int viewType, MenuBean serviceItem) {
        // With no item, nothing is bound and the view type is returned unchanged.
        if (serviceItem == null) {
            return viewType;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivtopbg.getLayoutParams();
        // Keeps the header image at a 283:375 ratio of the screen side, multiplying before
        // dividing to keep integer precision; for 1080 the height is 305640 / 375 = 815.
        layoutParams.height = (ScreenUtil.getScreenSide(getFragmentActivity(), true) * 283) / 375;
        ivtopbg.setLayoutParams(layoutParams);

        //夜间模式改变顶部背景阴影的显示
        if (AppConfigStore.isFollowSystemNightMode()) {
            ivtopshadow.setVisibility(View.VISIBLE);
        } else {
            ivtopshadow.setVisibility(View.GONE);
        }

        //设置回退按钮
        backImmg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                getFragmentActivity().finish();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // The fragment is only added when an activity is present, and each such bindItem call
        // commits a new instance into rv_content.
        if (getFragmentActivity() != null) {
            mColumnFragment = TemplateFragment.newInstance(serviceItem);
            getFragmentActivity().getSupportFragmentManager().beginTransaction().add(R.id.rv_content, mColumnFragment).commit();
        }

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Adding each scrollY - oldScrollY delta makes mDistance follow the net offset
                // from where scrolling began.
                mDistance += (scrollY - oldScrollY);
                // Opacity reaches full after 200 px of net scroll; 100 px gives 0.5, and abs keeps
                // a negative sum from giving a negative value.
                float alpha = Math.abs(mDistance * 1.0f / 200);
                if (alpha >= 1f) {
                    alpha = 1f;
                    backImmg.setImageResource(R.drawable.icon_back_black);
                    // In night mode the status bar style is left as it is once the bar is opaque.
                    if (!AppConfigStore.isFollowSystemNightMode()) {
                        ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_DARK_ENUM, getFragmentActivity());
                    }
                    titleTv.setVisibility(View.VISIBLE);
                } else {
                    backImmg.setImageResource(R.drawable.icon_back_white_keep);
                    // Below full opacity the header is still see-through, so the white back icon
                    // and light status bar are used and the title is hidden.
                    ToolsUtil.setStatusBarStyle(StatusBarStyleEnum.FULLSCREEN_LIGHT_ENUM, getFragmentActivity());
                    titleTv.setVisibility(View.INVISIBLE);
                }
                // Scales to an alpha byte; 0.5 gives 127 after truncating 127.5.
                int ii = (int) (255 * alpha);
                setAlpha(ii);
            }
        });

        return viewType;
    }

    public void setAlpha(float alpha) {
        // Exact equality works because callers pass whole values, so repeated callbacks at 255 do
        // not reset the background.
        if (alpha == this.alpha) {
            return;
        }
        this.alpha = alpha;
        // The bar fades toward black in night mode and toward white otherwise.
        if (AppConfigStore.isFollowSystemNightMode()) {
            rltop.setBackgroundColor(Color.argb((int) alpha, 0, 0, 0));
        } else {
            rltop.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
        }
    }

    public void showDefaultView(int code) {
        if (mdefaultview != null) {
            // A negative code hides the placeholder, and any other code is passed to show.
            if (code < 0) {
                mdefaultview.hide();
            } else {
                mdefaultview.show(code);
            }
        }
    }
}
