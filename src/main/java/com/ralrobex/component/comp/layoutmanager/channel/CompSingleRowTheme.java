/*
 * Shows a theme card: a title, plus a vertical list of content titles, each with a tag icon. A tap
 * on the card opens the section's page via compJumpPage; a tap on a row opens that content. Both
 * taps are tracked, and each row's exposure is reported once per bean through the bean's exposure
 * flag. prepareItem sets the title from the section, and bindItem fills the list and stores the
 * position and type that the card click reports.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.decoration.VerticalItemDecoration;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

/**
 * 主题卡片
 */
public class CompSingleRowTheme extends ItemLayoutManager<NavigationBeanNews> {

    private ItemRecyclerView contentRv;
    private ThemeContentAdapter contentAdapter;
    private TextView tvTitle;
    /**
     * These two fields are written in bindItem and read by the card click listener when a tap
     * happens.
     */
    private int position;
    private String type;
    /**
     * Created once per manager and reattached on each bind, so it reports the position and type
     * from the latest bind.
     */
    private BaseClickListener baseClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            ContentBean bean = ProcessUtils.compJumpPage(section.getCompBean());
            trackItemContent(true, bean, position, type);
        }
    };

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_theme;
    }

    @Override
    public void prepareItem(View view, int position) {
        setFirstItemBg(view, position);
        setCompItemMorePadding(view.findViewById(R.id.top_more), position);
        contentRv = view.findViewById(R.id.contentRv);
        tvTitle = view.findViewById(R.id.tvTitle);
        View ivleftreadline = view.findViewById(R.id.ivleftreadline);
        ivleftreadline.setVisibility(View.VISIBLE);

        // The section is used without a null check here. The title falls back to the component
        // name when objectTitle is empty.
        CompBean compBean = section.getCompBean();
        String title = "";
        if (!TextUtils.isEmpty(compBean.getObjectTitle())) {
            title = compBean.getObjectTitle();
        } else {
            title = compBean.getName();
        }

        tvTitle.setText(title);
        checkOpenGrayModel(view, position);
    }

    @Override
    public int bindItem(View view, int position, NavigationBeanNews bean) {
        // A null list returns before type and position are stored, so the card click keeps the
        // previous values.
        List<ContentBean> list = bean.getSubList();
        if (list == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }
        type = bean.getLocalFiledType();
        this.position = position;
        if (bean == null || list.size() <= 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }
        // Height is restored to wrap content because an earlier bind may have collapsed this view
        // to zero.
        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Only one decoration is removed, matching the single one added below, so rebinding does
        // not stack spacing.
        if (contentRv.getItemDecorationCount() > 0) {
            contentRv.removeItemDecorationAt(0);
        }

        contentRv.setVisibility(View.VISIBLE);
        // A fresh adapter starts empty, so addData below yields exactly this list rather than
        // appending to earlier rows.
        contentAdapter = new ThemeContentAdapter(bean.getLocalFiledType());

        int wx = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
        VerticalItemDecoration speaceLineHDecoration = new VerticalItemDecoration(wx);
        contentRv.addItemDecoration(speaceLineHDecoration);

        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext()));
        contentRv.setAdapter(contentAdapter);
        contentAdapter.addData(list);

        view.setOnClickListener(baseClickListener);

        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    private class ThemeContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        private String type;

        public ThemeContentAdapter(String type) {
            super(R.layout.comp_single_row_theme_content);
            this.type = type;
        }


        @Override protected void convert(BaseViewHolder helper, ContentBean item) {
            bindContent(helper, item);
        }

        protected void bindContent(BaseViewHolder holder, ContentBean bean) {
            TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(bean.getNewsTitle());
            FontSettingUtil.setCompSingleRowThemeFontSize(tvTitle);
            //标签
            ImageView tvTag = holder.itemView.findViewById(R.id.tvTag);
            ContentCardUtils.bindHotNewsIcon(bean.getTagWord(), tvTag);

            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(bean);
                    // The position is read at click time, so it reflects the row's current place
                    // in the adapter.
                    trackItemContent(true, bean, holder.getBindingAdapterPosition(), type);
                }
            });

            holder.itemView.post(() -> {
                trackExposure(bean, holder);
            });
        }

        private void trackExposure(ContentBean bean, BaseViewHolder holder) {
            // The flag lives on the bean, so the same bean object is reported only once, even if
            // its row is rebound or scrolled back into view.
            if (!bean.isExposure()) {
                bean.setExposure(true);
                trackItemContent(false, bean, holder.getBindingAdapterPosition(), type);
            }
        }
    }
}
