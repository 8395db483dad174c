/*
 * Renders one feed row as a titled header over a horizontally scrolling strip of fixed-size cover
 * cards, and collapses the row to zero height when the bound sub-list is null or empty.
 * prepareItem looks up the views once and wires both the sticky layout's start-activity callback
 * and the more button to the same jump-and-track action. bindItem then fills the title, more
 * visibility, item spacing and a fresh card adapter from the NavigationBeanNews sub-list. bindItem
 * also stores localFiledType in a field that the more actions and card callbacks read later, so
 * they always track with the value from the latest non-empty bind. Clicks report through
 * trackItemContent with true, and posted exposure reports pass false.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.component.ui.widget.sticky.DZStickyNavLayouts;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

/**
 * Single-row component with a horizontally scrolling list of cover cards.
 */
public class CompSingleRow02 extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * These view fields are set in prepareItem, and bindItem dereferences them without null
     * checks, so prepareItem has to run before bindItem.
     */
    private RecyclerView contentRv;
    private Row02ContentAdapter contentAdapter;
    private TextView tvTitle;
    private TextView tvMore;
    private LinearLayout llMore;
    private DZStickyNavLayouts headHomeLayout;

    /**
     * Read when a callback fires, not when it is created. A bind whose sub-list is null or empty
     * returns before this is assigned, so the previous value stays in place.
     */
    private String localFiledType;

    private SpeaceLineHDecoration speaceLineHDecoration;

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_02;
    }

    @Override
    public void prepareItem(View convertView, int position) {
        View top_more_two = convertView.findViewById(R.id.top_more);
        setFirstItemBg(top_more_two, position);
        setCompItemMorePadding(top_more_two, position);
        headHomeLayout = convertView.findViewById(R.id.head_home_layout_t);
        // The sticky layout's callback runs the same jump and click tracking as the llMore tap
        // below. Both capture the position passed to prepareItem, not a position read at click
        // time.
        headHomeLayout.setOnStartActivity(new DZStickyNavLayouts.OnStartActivityListener() {
            @Override
            public void onStartActivity() {
                ContentBean contentBean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true, contentBean, position, localFiledType);
            }
        });
        convertView.findViewById(R.id.ivleftreadline).setVisibility(View.VISIBLE);

        contentRv = convertView.findViewById(R.id.contentRv);
        tvTitle = convertView.findViewById(R.id.tvTitle);
        tvMore = convertView.findViewById(R.id.tvMore);
        llMore = convertView.findViewById(R.id.llMore);
        llMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ContentBean contentBean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true, contentBean, position, localFiledType);
            }
        });

        ImageView bottomLine = convertView.findViewById(R.id.bottomLine);
        LinearLayout ll_content = convertView.findViewById(R.id.llContent);
        setHorizontalSlideMargin(position, ll_content, bottomLine);

        checkOpenGrayModel(convertView, position);

        bottomLine(bottomLine);


    }

    @Override
    public int bindItem(View convertView, int position, NavigationBeanNews navigationBean) {
        List<ContentBean> contentList = navigationBean.getSubList();

        // A null or empty sub-list collapses the row to zero height and skips all binding, so the
        // views keep whatever an earlier bind put in them.
        if (contentList == null) {
            setLayoutManagerItemViewHeight(convertView, 0);
            return position;
        } else {
            if (contentList.size() == 0) {
                setLayoutManagerItemViewHeight(convertView, 0);
                return position;
            } else {
                setLayoutManagerItemViewHeight(convertView, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        }

        localFiledType = navigationBean.getLocalFiledType();

        CompBean compBean = this.section.getCompBean();
        String title = compBean.getObjectTitle();
        tvTitle.setText(title);
        boolean moreShow = ProcessUtils.checkCompMoreShow(compBean);
        headHomeLayout.setOpenLoadMore(moreShow);
        // When more is hidden, llMore is made INVISIBLE rather than GONE, so it still takes up its
        // layout space in the header.
        if (moreShow) {
            headHomeLayout.resetPosition();
            llMore.setVisibility(View.VISIBLE);
        } else {
            llMore.setVisibility(View.INVISIBLE);
        }

        // Each bind adds one decoration below, so the one left by the previous bind is removed
        // first. Without this step the spacing would stack up on every rebind.
        if (contentRv.getItemDecorationCount() > 0) {
            contentRv.removeItemDecorationAt(0);
        }

        // dp3 and dp4 start at rmrb_dp16, or rmrb_dp10 for the row at position 0, and dp4 is then
        // replaced by rmrb_dp8 whenever more is shown. For example, position 0 with more shown
        // gives dp3 = rmrb_dp10 and dp4 = rmrb_dp8, while position 2 without more gives rmrb_dp16
        // for both. The second argument, rmrb_dp8, does not depend on position or more.
        int dp3 = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
        dp3 = position == 0 ? dp3 = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10) : dp3;
        int dp4 = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
        dp4 = position == 0 ? dp4 = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10) : dp4;
        dp4 = moreShow ? (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8) : dp4;
        speaceLineHDecoration = new SpeaceLineHDecoration(contentRv.getContext(), (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8), dp3, dp4);
        contentRv.addItemDecoration(speaceLineHDecoration);

        // The adapter and layout manager are rebuilt on every bind. RecyclerView queries
        // canScrollHorizontally during touch handling, so the sticky layout's animating state is
        // checked live rather than once.
        contentAdapter = new Row02ContentAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                // Block horizontal scrolling while the sticky layout is being dragged
                if (headHomeLayout != null) {
                    return !headHomeLayout.isAnimating();
                } else {
                    return super.canScrollHorizontally();
                }
            }
        };
        contentRv.setLayoutManager(linearLayoutManager);
        contentRv.setAdapter(contentAdapter);
        contentAdapter.setList(contentList);

        return position;
    }

    /**
     * Resets the sticky layout each time the row becomes visible, like the reset bindItem does
     * when more is shown. The null check covers a call made before prepareItem has set the field.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (headHomeLayout != null) {
            headHomeLayout.resetPosition();
        }
    }

    @Override
    public int getItemSpan() {
        return 1;
    }


    /**
     * Card adapter for the strip. itemWidth and itemHeight are read once, from rmrb_dp156 and
     * rmrb_dp208, when the adapter is built in bindItem.
     */
    private class Row02ContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        private boolean showDivider = true;
        private int selectedPosition = 0;
        private float itemWidth = GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp156);
        private float itemHeight = GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp208);

        public Row02ContentAdapter() {
            super(R.layout.comp_single_row_02_item_content);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, ContentBean contentBean) {
            bindContent(baseViewHolder, contentBean);
        }

        protected void bindContent(BaseViewHolder baseViewHolder, ContentBean contentBean) {
            // The same cover URL is loaded twice with the same placeholder drawable: into
            // imageViewTemp through the resource-placeholder loader, and into imageView with a
            // cross-fade.
            ImageView imageViewTemp = baseViewHolder.itemView.findViewById(R.id.imageViewTemp);
            ImageLoader.getInstance().loadImageWithResPlaceholder(imageViewTemp, contentBean.getCoverUrl(), R.drawable.rmrb_placeholder_compe_all);

            ImageView imageView = baseViewHolder.itemView.findViewById(R.id.imageView);
            ImageLoader.getInstance().loadImageCrossFade(imageView, contentBean.getCoverUrl(), R.drawable.rmrb_placeholder_compe_all);

            RegularTextView textView = baseViewHolder.itemView.findViewById(R.id.tvTitle);
            textView.setText(contentBean.getNewsTitle());

            FontSettingUtil.setSidewaysTextFontSize(textView);

            // Sizes are reapplied on every bind, overriding the inflated layout values. The item
            // gets itemWidth only, while the frame and both images get itemWidth by itemHeight.
            // The casts require the item to sit in a RecyclerView and the other views to have
            // FrameLayout parents.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            baseViewHolder.itemView.setLayoutParams(layoutParams);

            FrameLayout.LayoutParams imgLP = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imgLP.width = (int) itemWidth;
            imgLP.height = (int) itemHeight;
            imageView.setLayoutParams(imgLP);

            FrameLayout.LayoutParams imgLP3 = (FrameLayout.LayoutParams) imageViewTemp.getLayoutParams();
            imgLP3.width = (int) itemWidth;
            imgLP3.height = (int) itemHeight;
            imageViewTemp.setLayoutParams(imgLP3);

            View flImage = baseViewHolder.itemView.findViewById(R.id.flImage);

            FrameLayout.LayoutParams imgLP5 = (FrameLayout.LayoutParams) flImage.getLayoutParams();
            imgLP5.width = (int) itemWidth;
            imgLP5.height = (int) itemHeight;
            flImage.setLayoutParams(imgLP5);

            FrameLayout.LayoutParams imgLP2 = (FrameLayout.LayoutParams) textView.getLayoutParams();
            imgLP2.width = (int) itemWidth;
            textView.setLayoutParams(imgLP2);

            // The position is read when the card is tapped rather than captured at bind time, so
            // tracking gets the card's current place in the list.
            baseViewHolder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // 内容单元点击跳转
                    ProcessUtils.processPage(contentBean);
                    int position = baseViewHolder.getBindingAdapterPosition();
                    trackItemContent(true, contentBean, position, localFiledType);
                }
            });
            // Exposure is posted to run after the current layout pass. If the holder is unbound by
            // then, getBindingAdapterPosition yields RecyclerView.NO_POSITION, and that is the
            // value tracked.
            baseViewHolder.itemView.post(() -> reportExposure(contentBean, baseViewHolder));
        }

        /**
         * Exposure passes false where clicks pass true, along with the row's localFiledType as it
         * stands when the post runs.
         */
        private void reportExposure(ContentBean content, BaseViewHolder baseViewHolder) {
            int position = baseViewHolder.getBindingAdapterPosition();
            trackItemContent(false, content, position, localFiledType);
        }
    }
}
