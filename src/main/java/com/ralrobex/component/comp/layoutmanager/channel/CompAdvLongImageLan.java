/*
 * Binds the first entry of a NavigationBeanNews sub-list into a single-span card with an optional
 * title and a wide banner image. When there is no entry, it collapses the row to height 0.
 * prepareItem looks up the views once and wires the close button. bindItem then fills those views,
 * sizes the image to a fixed ratio, and sets up click and exposure tracking. The tvTitle and
 * imageView fields are shared between the two calls, so prepareItem must run on a view before
 * bindItem uses it.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

public class CompAdvLongImageLan extends ItemLayoutManager<NavigationBeanNews> {
    private TextView tvTitle;
    private RoundCornerImageView imageView;

    @Override
    public int getItemViewType() {
        return R.layout.comp_adv_long_image_lan;
    }

    @Override
    public void prepareItem(View view, final int position) {
        setFirstItemBg(view, position);
        imageView = view.findViewById(R.id.imageView);
        tvTitle = view.findViewById(R.id.tvTitle);

        // Closing posts this manager's hashCode on a bus channel named after the component's page
        // id, so an observer of that channel can tell which instance asked to be removed. The
        // click relies on section being set by the time it happens.
        view.findViewById(R.id.flClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                CompBean compBean = section.getCompBean();
                int flag = CompAdvLongImageLan.this.hashCode();
                LiveDataBus.getInstance().getLiveData("comp_manuscript_del_" + compBean.getCompInforPageId()).postValue(flag);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        checkOpenGrayModel(view, position);

        bottomLine(view.findViewById(R.id.bottomLine));
    }

    @Override
    public int bindItem(View view, final int position, final NavigationBeanNews navBean) {
        // Only the first sub-list entry is shown. A null bean, a null list or an empty list falls
        // through to the else branch, which collapses the row.
        if (null != navBean && null != navBean.getSubList() && navBean.getSubList().size() > 0) {
            setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The click listener and the posted exposure read this inherited field when they run,
            // not a value captured now, so they see the entry from the most recent bind.
            this.contentBean = navBean.getSubList().get(0);

            //标题
            if (!TextUtils.isEmpty(contentBean.getNewsTitle())) {
                tvTitle.setText(contentBean.getNewsTitle());
                tvTitle.setVisibility(View.VISIBLE);
                setReadState(tvTitle, contentBean, -1);

                //字体的大小
                setTextFontSize(tvTitle);

                //更新间距
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tvTitle.getLayoutParams();
                // The first row inside a channel gets 10dp above the title instead of 14dp. When
                // the title is hidden, the same rule moves to the image, so the card's top spacing
                // is the same either way.
                if (position == 0 && isInChannelFlag()) {
                    layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
                } else {
                    layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
                }
            } else {
                tvTitle.setVisibility(View.GONE);

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                if (position == 0 && isInChannelFlag()) {
                    layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
                } else {
                    layoutParams.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
                }
            }


            //大图的宽高
            String coverUrl = contentBean.getCoverUrl();
            // The banner spans the screen width minus 32dp and keeps a 343:96 ratio. For example,
            // a 1080px screen at density 3 gives width 1080 - 96 = 984 and height (int)(96 * 984 /
            // 343) = 275, with the cast dropping the fraction.
            float width = ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) (96f * width / 343f);
            imageView.setLayoutParams(layoutParams);

            ImageLoader.getInstance().loadImageCrossFade(imageView, coverUrl, R.drawable.rmrb_placeholder_compe_all);

            // A non-repeated tap opens the entry and reports a click with the row position. It
            // marks the title as read only when a title exists, matching the visibility rule
            // above.
            view.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(contentBean);
                    if (!TextUtils.isEmpty(contentBean.getNewsTitle())) {
                        updateReadState(tvTitle, contentBean);
                    }
                    trackItemContent(true, contentBean, position, navBean.getLocalFiledType());
                }
            });
            // Posting runs the exposure report from the view's message queue after this bind
            // returns, rather than inside the bind.
            view.post(() -> trackItemContent(false, contentBean, position, navBean.getLocalFiledType()));
        } else {
            // Height 0 keeps the row in the list but makes it take no space when there is nothing
            // to show.
            setLayoutManagerItemViewHeight(view, 0);
        }
        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }
}
