/*
 * Shows an error page item: an optional title bar above a DefaultView whose state comes from the
 * menu item's error code. bindItem records the nav id, sets the bar's top margin and shows the bar
 * only when the item has a title. When a host fragment or activity is present and the network is
 * unavailable, state 3 is shown in place of the error code. The retry button posts true to a
 * LiveData keyed by the page id.
 */
package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.network.NetworkUtils;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * @Description: 自定义标题栏容器
 */
public class ItemErrorSubjectLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemChannelCommonSubjectLayoutManager";
    private CustomTitleBar customTitleBar;
    private FrameLayout flParent;
    private ColumnFragment mColumnFragment;
    private DefaultView defaultView;
    private String pageId;
    private View ivLine;
    /**
     * False unless set by the one-argument constructor; passed to setIvLineShowOrHide on every
     * bind.
     */
    private boolean isShow;

    public ItemErrorSubjectLayoutManager() {
    }

    public ItemErrorSubjectLayoutManager(boolean isShow) {
        this.isShow = isShow;
    }

    @Override
    public int getItemViewType() {
        // Uses its own layout, distinct from the channel subject managers.
        return R.layout.page_item_layout_error_subject;
    }

    @Override
    public void prepareItem(View itemView, int viewTypeIndex) {
        Logger.t(TAG).d("prepareItem");
        customTitleBar = ViewUtils.findView(itemView, R.id.title_bar);
        flParent = ViewUtils.findView(itemView, R.id.flParent);
        defaultView = ViewUtils.findView(itemView, R.id.default_view);
    }

    @Override
    public int bindItem(View itemView, int viewTypeIndex, MenuBean itemViewData) {
        if (null == itemViewData) {
            return viewTypeIndex;
        }
        // Stored so the retry listener builds its key from the most recently bound item.
        pageId = itemViewData.getNavId();
        setCustomTitleBar(itemViewData.getTopMargin());

        // An empty or null title hides the whole bar; otherwise it is shown with the title, no
        // right image and a back action.
        if (TextUtils.isEmpty(itemViewData.getTitle())){
            customTitleBar.setVisibility(View.GONE);
        }else {
            customTitleBar.setVisibility(View.VISIBLE);
            customTitleBar.setTitle(itemViewData.getTitle());
            customTitleBar.setRightImgVisibility(View.GONE);
            customTitleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
                @Override
                public void onLeftClick() {
                    getFragmentActivity().finish();
                }

                @Override
                public void onRightClick() {
                }
            });
        }
        // The state comes from the menu item's errorCode field, read directly.
        showDefaultView(itemViewData.errorCode);

        setIvLineShowOrHide(isShow);
        return viewTypeIndex;
    }


    public void setCustomTitleBar(int topMargin) {
        // Changes topMargin on the existing params object; the cast requires the title bar to sit
        // in a LinearLayoutCompat.
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) customTitleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    private void showDefaultView(int errorCode) {
        int state = errorCode;
        // With a host activity or fragment and no network, state becomes 3 whatever the error
        // code; e.g. error code 2 while offline shows state 3. With neither host, the error code
        // is used as is.
        if ((getFragmentActivity() != null && !NetworkUtils.isNetAvailable()) || ((getFragment() != null) && !NetworkUtils.isNetAvailable())) {
            state = 3;
        }
        defaultView.setRetryBtnClickListener(() -> {
            if (getFragmentActivity() != null || getFragment() != null) {
                // Posts true under "two_page_refresh" followed by the page id, e.g. a page id of
                // "42" gives the key "two_page_refresh42"; nothing is posted without a host.
                LiveDataBus.getInstance().getLiveData("two_page_refresh" + pageId).postValue(true);
            }
        });
        // The retry listener is set before show, so it is in place by the time the view is
        // displayed.
        defaultView.show(state);
    }

    public void setIvLineShowOrHide(boolean isShow) {
        ViewUtils.setVisible(ivLine, isShow);
    }
}
