/*
 * Shows a page item with a custom title bar above a ColumnFragment that fills rv_content.
 * prepareItem caches the title bar and the flParent container, so it must run before bindItem,
 * which sets the bar's top margin, title and back action. bindItem then replaces rv_content with a
 * new ColumnFragment built from the menu's nav id, the fixed type 11 and its page info. The
 * fragment reports back through pageInforToLayoutManagerCallback, whose channel and theme handlers
 * change the title text and the back icon.
 */
package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.channel.listener.SelectListener;
import com.ralrobex.component.ui.fragment.ColumnFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.ralrobex.entity.custom.comp.ChannelInfoBean;
import com.ralrobex.entity.custom.comp.PageBean;
import com.ralrobex.entity.custom.comp.TopicInfoBean;
import com.ralrobex.entity.theme.ThemeMessage;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * @Description: 自定义标题栏容器
 */
public class ItemChannelCommonSubjectLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemChannelCommonSubjectLayoutManager";
    /**
     * Set in prepareItem; bindItem and the callback use it, so it must be set before either runs.
     */
    private CustomTitleBar customTitleBar;
    /**
     * Handed to each new ColumnFragment through setContainer.
     */
    private FrameLayout flParent;
    /**
     * Latest fragment placed in rv_content; each bind overwrites it.
     */
    private ColumnFragment mColumnFragment;

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type.
        return R.layout.page_item_layout_common_channel_subject;
    }

    @Override
    public void prepareItem(View itemView, int viewTypeIndex) {
        Logger.t(TAG).d("prepareItem");
        customTitleBar = ViewUtils.findView(itemView, R.id.title_bar);
        flParent = ViewUtils.findView(itemView, R.id.flParent);
    }

    @Override
    public int bindItem(View itemView, int viewTypeIndex, MenuBean itemViewData) {
        if (null == itemViewData) {
            // Null data leaves the views as they were and returns the index unchanged.
            return viewTypeIndex;
        }
        setCustomTitleBar(itemViewData.getTopMargin());
        customTitleBar.setTitle(itemViewData.getTitle());
        customTitleBar.setRightImgVisibility(View.GONE);
        customTitleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // The back arrow finishes the host activity; the right button has no action.
                getFragmentActivity().finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        // A new ColumnFragment replaces whatever fragment rv_content holds on every bind.
        if (null != getFragmentActivity()) {
            PageBean pageInfor = itemViewData.getPageInfor();
            // The callback and container are set on the fragment before it is committed.
            mColumnFragment = ColumnFragment.newInstanceWithTypeBean(itemViewData.getNavId(), 11, pageInfor);
            mColumnFragment.setChannelCallback(pageInforToLayoutManagerCallback);
            mColumnFragment.setContainer(flParent);
            // commit() schedules the transaction, so the fragment is attached after bindItem
            // returns.
            getFragmentActivity().getSupportFragmentManager()//
                    .beginTransaction()//
                    .replace(R.id.rv_content, mColumnFragment)//
                    .commit();
        }
        return viewTypeIndex;
    }


    /**
     * Only channel and theme selections change anything here; the other events are ignored.
     */
    private SelectListener pageInforToLayoutManagerCallback = new SelectListener() {
        @Override
        public void onSelectPosition(int position) {

        }

        @Override
        public void onStateChanged(boolean isExpand, boolean isSetTotalHeight) {

        }

        @Override
        public void onChannelSelected(ChannelInfoBean channelInfoBean) {
            // The selected channel's name replaces the menu title shown by bindItem.
            customTitleBar.setTitle(channelInfoBean.getChannelName());
        }

        @Override
        public void onTopicSelected(TopicInfoBean topicInfoBean) {
        }

        @Override
        public void onThemeSelected(ThemeMessage themeMessage) {
            // A null theme leaves the back icon unchanged.
            if (null == themeMessage) {
                return;
            }
            Logger.t(TAG).d("onChangeTheme, getBackgroundColor: " + themeMessage.getBackgroundColor());

            // With a back icon URL the image is loaded from it, with the local black back drawable
            // also passed; with none, that drawable is set directly.
            if (!TextUtils.isEmpty(themeMessage.getBackIconUrl())) {
                customTitleBar.onLineLoadLeftImage(themeMessage.getBackIconUrl(), R.drawable.icon_page_back_left_black);
            } else {
                customTitleBar.setLeftImg(R.drawable.icon_page_back_left_black);
            }
        }

    };

    /**
     * Changes topMargin on the existing params object; the cast requires the title bar to sit in a
     * LinearLayoutCompat.
     */
    public void setCustomTitleBar(int topMargin) {
        LinearLayoutCompat.LayoutParams layoutParams = (LinearLayoutCompat.LayoutParams) customTitleBar.getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

}
