/*
 * Binds an activity card from the first entry of a NavigationBeanNews sub list: cover image, title
 * with read state and an optional label tag, a start-to-end date line, a participant count, and
 * click and exposure tracking. prepareItem looks up the views and must run before bindItem writes
 * to them. The row collapses to zero height when the bean, its sub list or the entry's
 * itemActivity is missing, and is reset to wrap content otherwise.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.act.BaseActivityBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.string.NumberFormatter;
import com.view.text.config.Type;
import com.view.text.config.a;
import com.view.text.view.TagTextView;
import com.calnolor.wheat.ability.util.ResUtils;
import com.calnolor.wheat.ability.util.StringUtils2;

public class CompActivity01 extends ItemLayoutManager<NavigationBeanNews> {
    private ImageView imageView;
    private TagTextView tvTitle;
    private TextView tvData;
    private TextView participantsNumberTv;
    private TextView tvLookDetail;
    private View viewTag;

    @Override
    public int getItemViewType() {
        return R.layout.comp_activity_01;
    }

    @Override
    public void prepareItem(View itemView, int position) {
        setFirstItemBg(itemView, position);
        setCompItemMorePadding(itemView, position);
        imageView = itemView.findViewById(R.id.imageView);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvData = itemView.findViewById(R.id.tvData);
        participantsNumberTv = itemView.findViewById(R.id.tv_participants_number);
        tvLookDetail = itemView.findViewById(R.id.tvLookDetail);
        viewTag = itemView.findViewById(R.id.viewTag);
        checkOpenGrayModel(itemView, position);
    }

    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews bean) {
        if (bean == null || bean.getSubList() == null || bean.getSubList().size() <= 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        // Restores the height, because a view reused after a collapsed bind would otherwise stay
        // at 0.
        setLayoutManagerItemViewHeight(itemView, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Only the first sub list entry is shown; the rest are ignored. A missing itemActivity
        // collapses the row the same way as an empty sub list.
        contentBean = bean.getSubList().get(0);
        BaseActivityBean activityBean = contentBean.itemActivity;
        if (activityBean == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }

        String coverUrl = activityBean.getCoverUrl();
        ImageLoader.getInstance().loadImageCrossFade(imageView, coverUrl, R.drawable.rmrb_placeholder_compe_all);

        // 已读未读
        setReadState(tvTitle, contentBean, -1);
        setTextFontSize(tvTitle);
        // 标题
        setTittleValue(activityBean.getActivityTitle(), tvTitle, contentBean.getKeyWord());
        // The label name is derived from the activity type only when not already set; if it is
        // still empty afterwards, no tag is attached to the title.
        if (TextUtils.isEmpty(activityBean.localFieldActivityLabelName)){
            activityBean.activityTypeToLabelName();
        }
        if (!TextUtils.isEmpty(activityBean.localFieldActivityLabelName)) {
            String activityType = activityBean.getActivityType();
            // The config below is filled in this order and then handed to the title view;
            // getActivityLabelNameColors(activityType) is read at indices 0 and 1, so it must
            // return at least two values.
            a mActivityLabelConfig = new a(Type.TEXT);
            mActivityLabelConfig.a(activityBean.localFieldActivityLabelName);
            mActivityLabelConfig.a(Float.valueOf(DimenUtil.dipToPxFloat(ContentCardUtils.getTitleTextSize())));
            mActivityLabelConfig.a(ContextCompat.getColor(tvTitle.getContext(), R.color.res_color_common_C8_keep));
            mActivityLabelConfig.d(Integer.valueOf(activityBean.getActivityLabelNameColors(activityType)[0]));
            mActivityLabelConfig.e(Integer.valueOf(activityBean.getActivityLabelNameColors(activityType)[1]));
            mActivityLabelConfig.a(GradientDrawable.Orientation.LEFT_RIGHT);
            mActivityLabelConfig.b(Float.valueOf(ResUtils.getDimension2(R.dimen.rmrb_dp2)));
            mActivityLabelConfig.e((int) ResUtils.getDimension2(R.dimen.rmrb_dp4));
            mActivityLabelConfig.c((int) ResUtils.getDimension2(R.dimen.rmrb_dp4));
            mActivityLabelConfig.b((int) ResUtils.getDimension2(R.dimen.rmrb_dp1));
            mActivityLabelConfig.d((int) ResUtils.getDimension2(R.dimen.rmrb_dp1));
            mActivityLabelConfig.k((int) ResUtils.getDimension2(R.dimen.rmrb_dp5));
            tvTitle.a(mActivityLabelConfig);
        }


        ContentCardUtils.bindActivityTag(viewTag, contentBean);
        ContentCardUtils.bindActivityText(tvLookDetail, contentBean);
        // The format string takes two arguments, the formatted start day and end day, in that
        // order.
        String tipsData = tvData.getContext().getString(R.string.comp_activity_data);
        tvData.setText(String.format(tipsData, TimeUtils.formatDay(activityBean.getStartTime()), TimeUtils.formatDay(activityBean.getEndTime())));

        // The count is hidden when person is empty or formats to exactly "0"; otherwise the
        // formatted number is shown with the 人参加 suffix.
        if (activityBean != null && StringUtils2.isNotEmpty(activityBean.getPerson())) {
            String number = NumberFormatter.Companion.getInstance().formatCount(String.valueOf(activityBean.getPerson()));
            if (StringUtils2.equals("0", number)) {
                participantsNumberTv.setVisibility(View.GONE);
            } else {
                participantsNumberTv.setVisibility(View.VISIBLE);
                participantsNumberTv.setText(number + "人参加");
            }
        } else {
            participantsNumberTv.setVisibility(View.GONE);
        }
        // 事件
        itemView.setOnClickListener(new BaseClickListener() {
            // contentBean is read from the field when the click happens, so it is the entry from
            // this manager's latest bind; the click opens the page, marks it read, then reports a
            // click (true).
            @Override
            protected void onNoDoubleClick(View v) {
                ProcessUtils.processPage(contentBean);
                updateReadState(tvTitle, contentBean);
                // 数据统计
                trackItemContent(true, contentBean, position, bean.getLocalFiledType());
            }
        });

        // 数据统计
        itemView.post(() -> trackItemContent(false, contentBean, position, bean.getLocalFiledType()));

        // The exposure report (false) posted just above runs from the view's message queue after
        // this method returns, once per bind.
        return position;
    }


    @Override
    public int getItemSpan() {
        return 1;
    }
}
