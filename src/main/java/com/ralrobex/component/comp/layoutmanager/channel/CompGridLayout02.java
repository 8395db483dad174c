/*
 * Shows a header with a background image, a title and an optional "more" link above a two-column
 * grid of content cards. prepareItem sizes the background to half the screen width and fills the
 * header from the section's CompBean. bindItem collapses the item to zero height when the
 * navigation bean has no sub-items; otherwise it builds a fresh ContentAdapter for them and wires
 * the "more" link. Each card is sized from the screen width, opens its content on click, and
 * reports either a click or a one-time exposure through trackItemContent, using the localFiledType
 * stored by bindItem.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.common.widget.customtextview.RegularTextView;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.ui.widget.assist.GridSpacingItemDecoration;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

/**
 * 2 列
 */
public class CompGridLayout02 extends ItemLayoutManager<NavigationBeanNews> {

    private ItemRecyclerView contentRv;
    private ImageView ivCompBg;
    private BoldTextView tvTitle;
    private RegularTextView rtMore;
    /**
     * Set in bindItem and read by the adapter's click and exposure tracking, so it must be
     * assigned before the grid binds any cards.
     */
    private String localFiledType;

    @Override
    public int getItemViewType() {
        return R.layout.comp_grid_layout_02;
    }

    @Override
    public void prepareItem(View view, int position) {
        contentRv = view.findViewById(R.id.contentRv);
        ivCompBg = view.findViewById(R.id.ivCompBg);
        tvTitle = view.findViewById(R.id.tvTitle);
        rtMore = view.findViewById(R.id.rtMore);
        // The background is as tall as half the screen width; on a 1080 px wide screen it becomes
        // 540 px.
        float itemHeight = ScreenUtils2.getScreenWidth() / 2f;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivCompBg.getLayoutParams();
        lp.height = (int) itemHeight;
        ivCompBg.setLayoutParams(lp);

        CompBean compBean = section.getCompBean();
        tvTitle.setText(compBean.getObjectTitle());
        String bgImgUrl = compBean.getBackgroundImgUrl();
        ImageLoader.getInstance().loadImageWithResPlaceholder(ivCompBg,
                bgImgUrl, R.drawable.rmrb_placeholder_compe_all);
        String objectType = compBean.getObjectType();
        // The "more" link is shown only when objectType is present and does not parse to 0; for
        // example "0" hides it and "2" shows it.
        if (TextUtils.isEmpty(objectType)) {
            rtMore.setVisibility(View.INVISIBLE);
        } else {
            if (Integer.parseInt(objectType) == 0) {
                rtMore.setVisibility(View.INVISIBLE);
            } else {
                rtMore.setVisibility(View.VISIBLE);
            }
        }

        checkOpenGrayModel(view, position);

    }

    @Override
    public int bindItem(View view, final int position, NavigationBeanNews navigationBean) {

        List<ContentBean> list = navigationBean.getSubList();
        // A missing or empty sub-list gives the item a height of zero, so the component takes no
        // space.
        if (list == null) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }
        if (list.size() == 0) {
            setLayoutManagerItemViewHeight(view, 0);
            return position;
        }
        // The height has to be restored here because an earlier bind with an empty list may have
        // set it to zero.
        setLayoutManagerItemViewHeight(view, ViewGroup.LayoutParams.WRAP_CONTENT);

        localFiledType = navigationBean.getLocalFiledType();

        if (navigationBean != null && list.size() > 0) {
            contentAdapter = new ContentAdapter();
            // The "1" tag makes sure the spacing decoration is added only once across rebinds.
            if (!"1".equals(contentRv.getTag())) {
                int spaceLineV =
                        (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp7);
                int spaceLineH =
                        (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp12);
                contentRv.addItemDecoration(new GridSpacingItemDecoration(2, spaceLineV,
                        spaceLineH, false));
                contentRv.setTag("1");
            }
            contentRv.setLayoutManager(new GridLayoutManager(contentRv.getContext(), 2));
            contentRv.setAdapter(contentAdapter);
            // The adapter is new and starts empty, so addData fills it with exactly this list.
            contentAdapter.addData(list);

            rtMore.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    // compJumpPage navigates for the component and returns a ContentBean, which is
                    // then reported as a click at this item's position.
                    ContentBean cb = ProcessUtils.compJumpPage(section.getCompBean());
                    trackItemContent(true, cb, position, navigationBean.getLocalFiledType());
                }
            });
        }
        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    private ContentAdapter contentAdapter;

    private class ContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        /**
         * Half of the screen width after subtracting the two dimensions; if the screen is 1080 px
         * and they resolve to 30 px and 48 px, the width is (1080 - 30 - 96) / 2 = 477 px. This is
         * worked out once, when the adapter is created.
         */
        private float itemWidth = (ScreenUtils2.getScreenWidth() -
                GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp10) -
                GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2) / 2f;
        /**
         * The cover keeps a 169:95 ratio, so a 477 px width gives a height of about 268 px.
         */
        private float itemHeight = itemWidth * 95f / 169f;

        public ContentAdapter() {
            super(R.layout.comp_grid_layout_02_item_content);
        }

        @Override
        protected void convert(BaseViewHolder
                                       baseViewHolder, ContentBean mFavUserBean) {
            bindContentItem(baseViewHolder, mFavUserBean);
        }


        protected void bindContentItem(BaseViewHolder baseViewHolder, ContentBean bean) {
            ImageView imageView = baseViewHolder.itemView.findViewById(R.id.imageView);
            String coverUrl = bean.getCoverUrl();
            ImageLoader.getInstance().loadImageWithResPlaceholder(imageView, coverUrl,
                    R.drawable.rmrb_placeholder_compe_all);
            RegularTextView tvTitle = baseViewHolder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(bean.getNewsTitle());
            View viewTag = baseViewHolder.itemView.findViewById(R.id.viewTag);
            RecyclerView.LayoutParams layoutParams =
                    (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();
            // Forces each card to the computed width instead of the width from the layout file.
            layoutParams.width = (int) itemWidth;
            baseViewHolder.itemView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            lp.width = (int) itemWidth;
            lp.height = (int) itemHeight;
            imageView.setLayoutParams(lp);

            baseViewHolder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    ProcessUtils.processPage(bean);
                    // The position is read when the click happens rather than when the card is
                    // bound, so it matches the card's current place in the adapter.
                    trackItemContent(true, bean,
                            baseViewHolder.getBindingAdapterPosition(), localFiledType);
                }
            });

            ContentCardUtils.bindObjectTag(viewTag, bean);

            // Posting delays the exposure report until the card has gone through layout.
            baseViewHolder.itemView.post(() -> {
                markExposure(bean, baseViewHolder);
            });
        }

        private void markExposure(ContentBean bean, BaseViewHolder holder) {
            // The exposure flag is kept on the bean, so each bean is reported as exposed only
            // once, even when its card is bound again.
            if (!bean.isExposure()) {
                bean.setExposure(true);
                trackItemContent(false, bean,
                        holder.getBindingAdapterPosition(), localFiledType);
            }

        }
    }
}
