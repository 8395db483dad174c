/*
 * Binds a CompAdv01Bean into a single-span card with a top banner image, a vertical list of
 * content titles and a "more" link. When adContentBeanList is null or empty, it collapses the row
 * to height 0. prepareItem finds the views, wires the close button and sets top margins by
 * position. bindItem stores the bean in the data field, sizes and loads the banner, and fills the
 * nested list. The imageClick and moreClick listeners read data when they fire, so they act on the
 * bean bound last. Taps and exposures inside the nested list are reported through the outer
 * manager's tracking methods.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.custom.label.CompAdv01Bean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

public class CompAdvVideoEx extends ItemLayoutManager<CompAdv01Bean> {
    /**
     * Holds the bean from the last non-empty bind, which imageClick and moreClick read later. It
     * stays null until such a bind, and an empty bind leaves the previous value in place.
     */
    private CompAdv01Bean data;
    private ItemRecyclerView contentRv;
    private LinearLayoutCompat moreLLC;
    private RoundCornerImageView imageView;
    private TextView tvMore;

    /**
     * Created once per bound view and filled on every bind, so it lists the entries last bound.
     */
    AdvContentAdapter contentAdapter;

    @Override
    public int getItemViewType() {
        return R.layout.comp_adv_video_ex;
    }

    @Override
    public void prepareItem(View view, final int position) {
        setFirstItemBg(view, position);

        contentRv = view.findViewById(R.id.content_Rv);
        moreLLC = view.findViewById(R.id.more_LLC);
        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext()));
        imageView = view.findViewById(R.id.imageView);
        tvMore = view.findViewById(R.id.tvMore);

        RelativeLayout rlAdv = view.findViewById(R.id.rlAdv);

        checkOpenGrayModel(view, position);

        // On close, the manager's hashCode is posted on a bus channel keyed by the component's
        // page id. The click relies on section being set.
        view.findViewById(R.id.flClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                CompBean compBean = section.getCompBean();
                int flag = CompAdvVideoEx.this.hashCode();
                LiveDataBus.getInstance().getLiveData("comp_manuscript_del_" + compBean.getCompInforPageId()).postValue(flag);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //外层的不一样
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView.getLayoutParams();
        FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) rlAdv.getLayoutParams();
        // The first row in a channel puts the image 10dp and rlAdv 18dp from the top; every other
        // row uses 14dp and 22dp. These margins are fixed once per prepared view, not on each
        // bind.
        if (position == 0 && isInChannelFlag()) {
            params.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp10);
            params2.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp18);
        } else {
            params.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp14);
            params2.topMargin = (int) ResUtils.getDimension2(R.dimen.rmrb_dp22);
        }

        bottomLine(view.findViewById(R.id.bottomLine));
    }

    @Override
    public int bindItem(View view, final int position, CompAdv01Bean data) {
        if (null != data && null != data.adContentBeanList && data.adContentBeanList.size() > 0) {
            this.data = data;
            setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);

            // Both listeners are single field instances, so setting them again on each bind adds
            // nothing new, and they always read the current data field.
            moreLLC.setOnClickListener(moreClick);
            imageView.setOnClickListener(imageClick);

            //大图的宽高
            float width = ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp32);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.width = (int) width;
            layoutParams.height = (int) (80f * width / 343f);
            imageView.setLayoutParams(layoutParams);

            String coverUrl = data.topImageUrl;
            ImageLoader.getInstance().loadImageCrossFade(imageView, coverUrl, R.drawable.rmrb_placeholder_compe_all);

            // A new vertical layout manager and adapter are installed only when none exists yet or
            // the RecyclerView holds a different adapter. Otherwise setList simply replaces the
            // rows of the existing adapter.
            if (contentAdapter == null || contentRv.getAdapter() != contentAdapter) {
                LinearLayoutManager manager = new LinearLayoutManager(contentRv.getContext(), RecyclerView.VERTICAL, false);
                contentRv.setLayoutManager(manager);

                contentAdapter = new AdvContentAdapter();
                contentRv.setAdapter(contentAdapter);
            }
            contentAdapter.setList(data.adContentBeanList);

            // Falls back to the component_more string when there is no moreBean or its title is
            // empty.
            if (null != data.moreBean && !TextUtils.isEmpty(data.moreBean.getNewsTitle())) {
                tvMore.setText(data.moreBean.getNewsTitle());
            } else {
                tvMore.setText(R.string.component_more);
            }
        } else {
            setLayoutManagerItemViewHeight(view, 0);
        }

        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Does nothing until a bind has stored data. It then opens data.contentBean and reports a
     * click with position 0 and no field type.
     */
    private View.OnClickListener imageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (null != data) {
                ProcessUtils.processPage(data.contentBean);
                trackItemContent(true, data.moreBean, 0, null);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Acts only when both data and moreBean exist. With no moreBean the tap is ignored, even
     * though the label still shows the fallback text.
     */
    private View.OnClickListener moreClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSActionInstrumentation.onClickEventEnter(v);
            if (null != data && null != data.moreBean) {
                ProcessUtils.processPage(data.moreBean);
                trackItemContent(true, data.moreBean, 0, null);
            }
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Row adapter for adContentBeanList. As an inner class, it calls the outer manager's tracking,
     * read-state and font-size methods directly.
     */
    private class AdvContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
        public AdvContentAdapter() {
            super(R.layout.comp_adv_video_ex_item);
        }

        @Override
        protected void convert(BaseViewHolder holder, ContentBean contentBean) {
            bindContent(holder, contentBean);
        }

        protected void bindContent(BaseViewHolder holder, final ContentBean contentBean) {
            TextView titleView = holder.itemView.findViewById(R.id.tvTitle);
            titleView.setText(contentBean.getNewsTitle());

            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(contentBean);
                    // The position is read at tap time through getBindingAdapterPosition, so it
                    // reflects moves since binding. It is RecyclerView.NO_POSITION (-1) if the
                    // holder is no longer bound.
                    trackItemContent(true, contentBean, holder.getBindingAdapterPosition(), null);
                    updateReadState(titleView, contentBean);
                }
            });

            // Exposure is posted so the position is read after convert has returned and the row is
            // attached, rather than during binding.
            holder.itemView.post(() -> trackItemExposure(contentBean, holder));

            // Read state is applied on every convert because holders are recycled and could
            // otherwise keep the previous row's appearance.
            setReadState(titleView, contentBean, -1);

            //字体的大小
            setTextFontSize(titleView);
        }

        private void trackItemExposure(ContentBean contentBean, BaseViewHolder holder) {
            trackItemContent(false, contentBean, holder.getBindingAdapterPosition(), null);
        }
    }
}
