/*
 * Lays out a shop-settlement banner floor whose height scales with the screen width and which
 * opens a web page when tapped. prepareItem sizes the banner container and picks its top margin
 * from the item's position. bindItem then attaches the click handler and queues an exposure event.
 * The link and the tracked content both come from the section's CompBean, not from the bound
 * NavigationBeanNews.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.LinearLayout;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

public class CompShopSettled extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * 布局id
     */
    @Override
    public int getItemViewType() {
        return R.layout.comp_shop_settled;
    }
    /**
     * 初始化数据
     * @param itemView
     */
    @Override
    public void prepareItem(View itemView, int position) {
        setFirstItemBg(itemView,position);
        LinearLayout llShopRuzu = itemView.findViewById(R.id.ll_shop_ruzhu);
        // Usable width in pixels is the screen width minus the dp32 dimension.
        float width = (ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llShopRuzu.getLayoutParams();
        // The height keeps a 120:1029 ratio to that width. For example, a 1080 px screen with a
        // dp32 of 96 px gives a width of 984 and a height of (int)(984*120/1029) = 114.
        int height = (int) (width * 120f/1029f);
        params.height = height;

        // Only the first card on a channel page gets the smaller dp10 gap. Every other case,
        // including position 0 outside a channel, uses dp14.
        if (position == 0 && isInChannelFlag()) { //频道页第一个卡片top间距
            params.topMargin =  (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
        }else{
            params.topMargin =  (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
        }
        checkOpenGrayModel(itemView,position);
    }

    /**
     * 绑定数据
     * @param itemView
     * @param position
     * @param items
     */
    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews items) {
        itemView.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The link is read at tap time, so it reflects whatever section holds at that
                // moment rather than at bind time.
                String linkUrl = section.getCompBean().getLinkUrl();
                ContentBean bean = new ContentBean();
                bean.setLinkUrl(linkUrl);
                bean.setRelId(bean.getRelId());
                bean.setRelType(bean.getRelType());
                // Only the link URL is filled in from the CompBean before the bean is handed to
                // the H5 page opener.
                ProcessUtils.goToH5Page(bean);
            }
        });

        // Posting defers the exposure event until after this bind returns. It is always tracked
        // with position 0 and a null last argument.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                CompBean compBean = section.getCompBean();
                ContentBean bean = compBean.compBeanToContentBean();
                trackItemContent(false, bean, 0, null);
            }
        });
        return position;
    }


    @Override
    public int getItemSpan() {
        return 1;
    }

}
