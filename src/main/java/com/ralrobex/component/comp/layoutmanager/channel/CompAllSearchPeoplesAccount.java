/*
 * Shows a header and a horizontal list of accounts built from the item's sub list, inside a
 * DZStickyNavLayouts container. bindItem collapses the row to zero height when the list is null or
 * empty. Otherwise it wraps content and creates a fresh PeoplesAccountAdapter and layout manager
 * on every bind. With ten or more entries it turns on the container's load-more and the more link,
 * and both open search results for the first entry's keyword with the onlyRmh filter. The inner
 * adapter binds each account cell and opens its personal center on tap.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.sticky.DZStickyNavLayouts;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.List;

public class CompAllSearchPeoplesAccount extends ItemLayoutManager<NavigationBeanNews> {
    /**
     * Container whose OnStartActivityListener opens the search results; bindItem switches its
     * load-more on or off.
     */
    private DZStickyNavLayouts headHomeLayout;

    private LinearLayoutCompat top_more;

    private ImageView bottomLine;

    private TextView tvTitle;
    private TextView tvMore;
    private RecyclerView contentRv;
    private PeoplesAccountAdapter contentAdapter;
    private String localFiledType;
    private int imageScale = 1;


    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_allsearhpeoplesaccount;
    }

    @Override
    public void prepareItem(final View itemView, int position) {
        headHomeLayout = itemView.findViewById(R.id.head_home_layout);
        contentRv = itemView.findViewById(R.id.contentRv);
        top_more = itemView.findViewById(R.id.top_more);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvMore = itemView.findViewById(R.id.tvMore);
        bottomLine = itemView.findViewById(R.id.bottomLine);

        // section may be null; imageScale keeps its default of 1 unless a CompBean is present.
        if (null != section) {
            CompBean compBean = section.getCompBean();
            if (compBean != null) {
                imageScale = compBean.getImageScale();
            }
        }
        checkOpenGrayModel(itemView, position);
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    @Override
    public void onVisible() {
        // Resets the sticky container's position each time the card becomes visible. The null
        // check covers a call before prepareItem has found the view.
        super.onVisible();
        if (null != headHomeLayout) {
            headHomeLayout.resetPosition();
        }
    }

    @Override
    public int bindItem(final View itemView, int position, final NavigationBeanNews navigationBeanNews) {
        // A null or empty sub list shrinks the row to height 0 and binds nothing else.
        List<ContentBean> list = navigationBeanNews.getSubList();
        if (list == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        if (list.size() == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }

        // The first entry stands for the whole group: its localFieldCommon decides whether the
        // header shows.
        contentBean = list.get(0);

        // Both more actions re-read the first entry's keyword from the item at tap time, not from
        // the value bound here.
        headHomeLayout.setOnStartActivity(new DZStickyNavLayouts.OnStartActivityListener() {
            @Override
            public void onStartActivity() {
                ProcessUtils.toSearchResultActivity(navigationBeanNews.getSubList().get(0).getKeyWord(), "onlyRmh");
            }
        });
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ProcessUtils.toSearchResultActivity(navigationBeanNews.getSubList().get(0).getKeyWord(), "onlyRmh");
            }
        });
        int listSize = list.size();

        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        localFiledType = navigationBeanNews.getLocalFiledType();
        tvTitle.setText(tvTitle.getContext().getResources().getString(R.string.res_peoplesaccount));
        // When the first entry's localFieldCommon is "rmh", the top_more header is hidden.
        if ("rmh".equals(contentBean.localFieldCommon)) {
            top_more.setVisibility(View.GONE);
        } else {
            top_more.setVisibility(View.VISIBLE);

        }
        // Fewer than 10 entries hide the more link, turn off load-more and build cells without the
        // dp4 right margin; 10 or more turn all three on. Example: 9 entries hide the link, 10
        // show it.
        if (listSize < 10) {
            tvMore.setVisibility(View.GONE);
            headHomeLayout.setOpenLoadMore(false);
            contentAdapter = new PeoplesAccountAdapter(false);
        } else {
            headHomeLayout.setOpenLoadMore(true);
            tvMore.setVisibility(View.VISIBLE);
            tvMore.setVisibility(View.VISIBLE);
            contentAdapter = new PeoplesAccountAdapter(true);
        }

        // Horizontal scrolling is refused while the sticky container is animating, so a drag
        // cannot move the list during its animation. Without the container, the default rule
        // applies.
        LinearLayoutManager layoutManager = new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                if (headHomeLayout != null) {
                    return !headHomeLayout.isAnimating();
                }
                return super.canScrollHorizontally();
            }
        };

        contentRv.setLayoutManager(layoutManager);
        contentRv.setAdapter(contentAdapter);
        // Nested scrolling is enabled only when there is more than one entry.
        if (listSize > 1) {
            contentRv.setNestedScrollingEnabled(true);
        } else {
            contentRv.setNestedScrollingEnabled(false);
        }
        // The list is handed over only after the adapter is attached to the RecyclerView.
        contentAdapter.setList(list);
        // The cast requires bottomLine's parent to be a LinearLayout; the line becomes a dp6 C7
        // band with no margins.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
        bottomLine.setBackgroundColor(ContextCompat.getColor(bottomLine.getContext(), R.color.res_color_common_C7));
        layoutParams.height = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
        layoutParams.setMargins(0, 0, 0, 0);
        bottomLine.setLayoutParams(layoutParams);
        return position;
    }

    /**
     * Binds one account cell: its margins, avatar with honorary frame, auth badge with background,
     * name, and a tap that opens the personal center. The view fields are overwritten on every
     * convert call and hold only the cell bound last.
     */
    private class PeoplesAccountAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {
        private boolean loadMoreEnabled;
        private ImageView imgavatarframe;
        private ImageView riv_author, ivvip;
        private TextView tv_author;
        private View vvipbg;
        private RelativeLayout itemview;


        /**
         * loadMore is fixed for the adapter's lifetime; bindItem builds a new adapter on each bind
         * and passes whether the list has 10 or more entries.
         */
        public PeoplesAccountAdapter(boolean loadMore) {
            super(R.layout.comp_single_row_allsearchpeoplesaccount_item);
            this.loadMoreEnabled = loadMore;
        }

        @Override
        protected void convert(BaseViewHolder holder, ContentBean item) {
            bindItemViews(holder, item);
        }


        protected void bindItemViews(BaseViewHolder holder, final ContentBean bean) {
            itemview = holder.getView(R.id.itemview);
            imgavatarframe = holder.getView(R.id.imgavatarframe);
            riv_author = holder.getView(R.id.riv_author);
            vvipbg = holder.getView(R.id.vvipbg);
            ivvip = holder.getView(R.id.ivvip);
            tv_author = holder.getView(R.id.tv_author);


            // Cells of "rmh" entries get a dp20 top margin; others get no margins.
            if ("rmh".equals(bean.localFieldCommon)) {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemview.getLayoutParams();
                int top = (int) getContext().getResources().getDimension(R.dimen.rmrb_dp20);
                int left = 0;
                int right = 0;
                int bottom = 0;
                params.setMargins(left, top, right, bottom);
                itemview.setLayoutParams(params);
            } else {
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemview.getLayoutParams();
                int top = 0;
                int left = 0;
                int right = 0;
                int bottom = 0;
                params.setMargins(left, top, right, bottom);
                itemview.setLayoutParams(params);
            }

            // With load-more on, all four margins are replaced by a single dp4 right margin, so
            // the dp20 top margin set above also becomes 0.
            if (loadMoreEnabled) {
                RecyclerView.LayoutParams itemViewParams = (RecyclerView.LayoutParams) itemview.getLayoutParams();
                int top = 0;
                int left = 0;
                int right = (int) itemview.getContext().getResources().getDimension(R.dimen.rmrb_dp4);
                int bottom = 0;
                itemViewParams.setMargins(left, top, right, bottom);
                itemview.setLayoutParams(itemViewParams);
            }

            ImageLoader.getInstance().loadImageWithResPlaceholder(imgavatarframe, bean.getRmhInfo().getHonoraryIcon(), -1);
            ImageLoader.getInstance().loadImageWithResPlaceholder(riv_author,
                    bean.getRmhInfo().getRmhHeadUrl(),
                    (bean.getRmhInfo().isMaterUser() ? R.mipmap.icon_default_head_mater : R.mipmap.icon_default_head));
            // The badge and its background view are shown or hidden together, depending on whether
            // authIcon is empty.
            if (!TextUtils.isEmpty(bean.getRmhInfo().getAuthIcon())) {
                ImageLoader.getInstance().loadImageWithResPlaceholder(ivvip, bean.getRmhInfo().getAuthIcon(), -1);
                vvipbg.setVisibility(View.VISIBLE);
                ivvip.setVisibility(View.VISIBLE);
            } else {
                vvipbg.setVisibility(View.GONE);
                ivvip.setVisibility(View.GONE);
            }
            // Unlike the single account row, the keyword is passed whatever localFieldCommon
            // holds.
            CompAllSearchPeoplesAccount.this.setTittleValue(TextUtils.isEmpty(bean.getRmhInfo().getRmhName()) ? "" : bean.getRmhInfo().getRmhName(), tv_author, bean.getKeyWord());

            itemview.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.jumpToPersonalCenterActivity(
                            bean.getRmhInfo().getBanControl(),
                            bean.getRmhInfo().getCnMainControl(),
                            bean.getRmhInfo().getUserId(),
                            bean.getRmhInfo().getUserType(),
                            bean.getRmhInfo().getRmhId()
                    );
                }
            });

        }
    }
}
