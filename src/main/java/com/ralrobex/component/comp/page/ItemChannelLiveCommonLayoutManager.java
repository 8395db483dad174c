/*
 * Shows a page item with a custom title bar above a TemplateFragment built from the whole menu
 * item. prepareItem caches the title bar, container and divider views, which bindItem then fills:
 * title, an optional right icon, a hidden divider and a back action that finishes the activity.
 * Each bind replaces rv_content with a new fragment.
 */
package com.ralrobex.component.comp.page;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.widget.CustomTitleBar;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemContainerManager;
import com.ralrobex.component.ui.fragment.TemplateFragment;
import com.ralrobex.entity.custom.MenuBean;
import com.calnolor.wheat.ability.util.ViewUtils;

/**
 * @Description: 自定义标题栏容器
 */
public class ItemChannelLiveCommonLayoutManager extends ItemContainerManager<MenuBean> {
    private static final String TAG = "ItemChannelLiveCommonLayoutManager";
    private CustomTitleBar customTitleBar;
    private FrameLayout flParent;
    /**
     * Holds the TemplateFragment placed by the latest bind.
     */
    private TemplateFragment mColumnFragment;
    private View ivLine;

    @Override
    public int getItemViewType() {
        // Uses the same layout as ItemChannelCommonSubjectLayoutManager, so the same view ids
        // apply.
        return R.layout.page_item_layout_common_channel_subject;
    }

    @Override
    public void prepareItem(View itemView, int viewTypeIndex) {
        Logger.t(TAG).d("prepareItem");
        customTitleBar = ViewUtils.findView(itemView, R.id.title_bar);
        flParent = ViewUtils.findView(itemView, R.id.flParent);
        ivLine = ViewUtils.findView(itemView, R.id.ivLine);
    }

    @Override
    public int bindItem(View itemView, int viewTypeIndex, MenuBean itemViewData) {
        if (null == itemViewData) {
            // Null data leaves the views unchanged.
            return viewTypeIndex;
        }
        customTitleBar.setTitle(itemViewData.getTitle());

        String rightImage = itemViewData.getRightIconUrl();
        // A null or empty right icon URL hides the right image; otherwise it is shown and loaded
        // from the URL, with the black back drawable also passed.
        if (TextUtils.isEmpty(rightImage)) {
            customTitleBar.setRightImgVisibility(View.GONE);
        } else {
            customTitleBar.setRightImgVisibility(View.VISIBLE);
            customTitleBar.onLineLoadRightImage(rightImage, R.drawable.icon_page_back_left_black);
        }
        // The divider is hidden on every bind.
        ivLine.setVisibility(View.GONE);
        customTitleBar.setTitleBarClickListener(new CustomTitleBar.TitleBarClickListener() {
            @Override
            public void onLeftClick() {
                // The back arrow finishes the host activity; the right button does nothing.
                getFragmentActivity().finish();
            }

            @Override
            public void onRightClick() {
            }
        });

        // Each bind puts a new TemplateFragment built from the menu item into rv_content, in place
        // of the previous one.
        if (null != getFragmentActivity()) {
            mColumnFragment = TemplateFragment.newInstance(itemViewData);
            getFragmentActivity().getSupportFragmentManager()//
                    .beginTransaction()//
                    .replace(R.id.rv_content, mColumnFragment)//
                    .commit();
        }
        return viewTypeIndex;
    }


}
