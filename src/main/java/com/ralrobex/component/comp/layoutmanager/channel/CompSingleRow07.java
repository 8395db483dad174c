/*
 * Shows a horizontal row of article cards with source, time, comment count and title, under a
 * component title and an optional "more" label. prepareItem caches views and wires the "more"
 * jump; bindItem must follow it. bindItem collapses the item for a null or empty list; otherwise
 * it sets the header from the component bean and builds a new adapter, decoration and horizontal
 * layout manager. On the first non-empty bind of this instance only, it also requests interaction
 * data and redraws the current adapter when the data arrives.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.listener.BatchCallback;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.TagStokeWidthTextView;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.daily.lib_library.TimeUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.InteractResponseDataBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.string.NumberFormatter;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class CompSingleRow07 extends ItemLayoutManager<NavigationBeanNews> {

    private RecyclerView contentRv;

    private TextView tvTitle;
    private TextView tvMore;
    private ImageView tvMoreImg;

    private String localFiledType;
    private SpeaceLineHDecoration speaceLineHDecoration;
    private SingleRow07ContentAdapter contentAdapter;
    /**
     * True until the first non-empty bind, so interaction data is fetched at most once per
     * instance.
     */
    private boolean batch = true;


    private class SingleRow07ContentAdapter extends BaseQuickAdapter<ContentBean,BaseViewHolder> {


        /**
         * Uses int arithmetic before widening to float, so the result truncates. For example, a
         * 1080 px screen gives 196560 / 375 = 524; the height is then 524 * 146 / 182 ≈ 420.35.
         */
        private float coverWidth = ScreenUtils2.getScreenWidth() * 182 / 375;

        private float coverHeight = coverWidth * 146 / 182;

        public SingleRow07ContentAdapter(CompBean compBean) {
            super(R.layout.comp_single_row_07_item_content);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ContentBean item) {
            bindItemContent(helper, item);
        }

        protected void bindItemContent(BaseViewHolder holder, ContentBean bean) {

            TextView tvOne = holder.itemView.findViewById(R.id.tvOne);
            String source = bean.getSource();
            // For rmh content with info present, the rmh name replaces the plain source.
            if (bean.isRmhData() && bean.getRmhInfo() != null) {
                source = bean.getRmhInfo().getRmhName();
            }

            if (!TextUtils.isEmpty(source)) {
                tvOne.setText(source);
            } else {
                tvOne.setText("");
            }
            tvOne.setText(source);

            TextView tvThree = holder.itemView.findViewById(R.id.tvThree);

            // Times without ':' go to the friendly formatter, others to formatTime; an empty
            // publish time leaves the string empty.
            String time = "";
            if(!TextUtils.isEmpty(bean.getPublishTime())){
                if(!bean.getPublishTime().contains(":")){
                    time = TimeUtils.formatFriendlyTime(bean.getPublishTime());
                }else{
                    time = TimeUtils.formatTime(bean.getPublishTime());
                }
            }

            // Clearing the count on the bean itself also affects later binds of the same object.
            if (String.valueOf(2).equals(bean.getObjectType())) {
                // objectType 为 2 时不显示评论数
                bean.setCommentNum(null);
            }

            String commentNum = bean.getCommentNum();
            // An empty or "0" count is not shown. Otherwise the formatted count follows the time
            // after two spaces, or stands alone when there is no time.
            if (!TextUtils.isEmpty(commentNum) && !"0".equals(commentNum)) {
                String num = NumberFormatter.Companion.getInstance().formatCount(commentNum);
                String replyStr = tvThree.getContext().getString(R.string.comp_bottom_commnet_num);
                if(TextUtils.isEmpty(time)){
                    time = String.format(replyStr, num);
                }else{
                    time = time + "  " + String.format(replyStr, num);
                }
            }

            tvThree.setText(time);

            TagStokeWidthTextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            // Falls back to the summary when the title is empty.
            tvTitle.setText(!TextUtils.isEmpty(bean.getNewsTitle()) ? bean.getNewsTitle() : bean.getNewsSummary());

            FontSettingUtil.setCompSingleRowFontSize(tvTitle);

            // The click reads the adapter position at click time, then tracks with true; exposure
            // below tracks with false.
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {

                    ProcessUtils.processPage(bean);

                    trackItemContent(true, bean, holder.getBindingAdapterPosition(), localFiledType);
                }
            });

            // Posting delays exposure tracking until the view is laid out, when the position is
            // read.
            holder.itemView.post(() -> trackExposure(bean,holder));
        }

        private void trackExposure(ContentBean bean, BaseViewHolder holder){
            trackItemContent(false, bean, holder.getBindingAdapterPosition(), localFiledType);
        }
    }

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_07;
    }

    @Override
    public void prepareItem(View view, int position) {

        View topMore = view.findViewById(R.id.top_more_three);

        setFirstItemBg(topMore, position);
        setCompItemMorePadding(topMore,position);

        contentRv = view.findViewById(R.id.contentRv);

        tvTitle = view.findViewById(R.id.tvTitle);
        tvMore = view.findViewById(R.id.tvMore);
        tvMoreImg = view.findViewById(R.id.tvMoreImg);

        ImageView tvTitleImg = view.findViewById(R.id.tvTitleImg);
        // The title icon is always hidden for this component.
        tvTitleImg.setVisibility(View.GONE);

        // Nested scrolling is turned off so the inner row does not feed scroll events to the outer
        // list.
        contentRv.setNestedScrollingEnabled(false);

        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // 查看更多逻辑
                ContentBean reportBean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true, reportBean, position,localFiledType);
            }
        });

        ImageView bottomLine = view.findViewById(R.id.bottomLine);
        LinearLayout llContent = view.findViewById(R.id.llContent);
        setNormalHorizontalSlideMargin(position,llContent,bottomLine);
        ImageView topLine = view.findViewById(R.id.topLine);
        compTopBottomLine(topLine, bottomLine,position);

        checkOpenGrayModel(view, position);
    }


    @Override
    public int bindItem(View view, int position, NavigationBeanNews compBean) {

        // A null or empty list collapses the item and skips all binding, including the one-time
        // fetch.
        List<ContentBean> dataBeanList = compBean.getSubList();
        if (dataBeanList == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }
        if (dataBeanList.size() == 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }
        // Undoes any earlier collapse when the recycled view now has data.
        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);

        localFiledType = compBean.getLocalFiledType();
        CompBean compBean1 = this.section.getCompBean();


        String s = "";
        // The object title takes priority; the component name is used only when the title is
        // empty.
        if (!TextUtils.isEmpty(compBean1.getObjectTitle())) {
            s = compBean1.getObjectTitle();
        } else {
            s = compBean1.getName();
        }

        tvTitle.setText(s);
        setTextFontSize(tvTitle);

        tvMore.setText(R.string.more_txt);

        // INVISIBLE rather than GONE keeps the header's space when there is no more data.
        if (compBean1.haveMoreData()) {
            tvMore.setVisibility(View.VISIBLE);
            tvMoreImg.setVisibility(View.VISIBLE);
        } else {
            tvMore.setVisibility(View.INVISIBLE);
            tvMoreImg.setVisibility(View.INVISIBLE);
        }

        
        // Only one decoration is ever added, so removing index 0 keeps spacing from stacking
        // across rebinds.
        if (contentRv.getItemDecorationCount() > 0) {
            contentRv.removeItemDecorationAt(0);
        }
        contentAdapter = new SingleRow07ContentAdapter(compBean1);
        speaceLineHDecoration = new SpeaceLineHDecoration(contentRv.getContext(),
                (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10),
                (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16),
                (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16));
        contentRv.addItemDecoration(speaceLineHDecoration);

        contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
        contentRv.setAdapter(contentAdapter);


        // The adapter is new on each bind, so addData fills it from empty.
        contentAdapter.addData(dataBeanList);

        // Clearing the flag before the request means later binds never repeat it, even if this
        // request fails.
        if (batch){
            batch = false;
            batchContentDyData(dataBeanList);
        }

        return position;
    }

    /**
     * Returns without a request for an empty list. On success it redraws every card of the adapter
     * that is current when the response arrives, not the one present at request time.
     */
    private void batchContentDyData(List<ContentBean> dataList){
        if (dataList.size() == 0){
            return;
        }
        ContentCardUtils.fetchInteractData(dataList, new BatchCallback() {
            @Override
            public void success(Object object) {
                onBatchDataLoaded((List<InteractResponseDataBean>) object);
            }
            public void onBatchDataLoaded(List<InteractResponseDataBean> responseDataBeans){

                contentAdapter.notifyDataSetChanged();
            }

            @Override
            public void parameter(String ids) {

            }

            @Override
            public void error(String message) {

            }
        });
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

}
