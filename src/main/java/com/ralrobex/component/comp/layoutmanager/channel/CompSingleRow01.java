/*
 * Displays a horizontally scrolling row of content cards under a floor title, with an optional
 * "more" entry that can be opened by tapping or by the sticky nav layout's pull action.
 * prepareItem caches views, reads the image ratio from the section's CompBean and wires both
 * "more" paths to the same jump-and-track logic. bindItem hides the floor when there is no
 * sub-list. Otherwise it sets the title and "more" state, finds the longest item title, and
 * rebuilds the spacing decoration, layout manager and adapter on every bind. The inner adapter
 * sizes each card from the card count and imageScale.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.util.FontSettingUtil;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.component.ui.widget.sticky.DZStickyNavLayouts;
import com.ralrobex.component.utils.ContentCardUtils;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

public class CompSingleRow01 extends ItemLayoutManager<NavigationBeanNews>  {
    /**
     * 楼层类型的布局id
     */
    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_01;
    }


    private TextView tvTitle;
    private LinearLayout llMore;
    private TextView tvMore;
    private RecyclerView contentRv;
    private ContentAdapter contentAdapter;
    private SpeaceLineHDecoration speaceLineHDecoration;
    private String localFiledType;
    private DZStickyNavLayouts headHomeLayout;

    /**
     * Only the value 2 selects a 16:9 image height. Any other value, including this default, uses
     * a 2:3 height.
     */
    private int imageScale = 1;//默认3*2，2为16:9
    /**
     * 初始化数据
     * @param itemView
     */
    @Override
    public void prepareItem(View itemView, int position) {
        View topMore = itemView.findViewById(R.id.top_more);
        setFirstItemBg(topMore,position);
        setCompItemMorePadding(topMore,position);

        headHomeLayout = itemView.findViewById(R.id.head_home_layout);
        // The sticky layout's start callback and the llMore tap run the same logic: jump to the
        // comp page, then track a click with the local filed type stored by the last bind.
        headHomeLayout.setOnStartActivity(new DZStickyNavLayouts.OnStartActivityListener() {
            @Override
            public void onStartActivity() {
                ContentBean bean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true, bean, position, localFiledType);
            }
        });
        contentRv = itemView.findViewById(R.id.contentRv);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvMore = itemView.findViewById(R.id.tvMore);
        llMore = itemView.findViewById(R.id.llMore);
        llMore.setOnClickListener(new BaseClickListener(){
            @Override
            protected void onNoDoubleClick(View v) {
                ContentBean bean = ProcessUtils.compJumpPage(section.getCompBean());
                trackItemContent(true, bean, position, localFiledType);
            }
        });

        // imageScale changes only when both section and its CompBean exist. Otherwise it keeps its
        // previous value. The adapter reads it when it is constructed in bindItem, so the value
        // set here must be in place before binding.
        if (section!=null){
            CompBean compBean = section.getCompBean();
            if (compBean !=null){
                imageScale = compBean.getImageScale();
            }
        }
        View ivReadLine = itemView.findViewById(R.id.ivleftreadline);
        ivReadLine.setVisibility(View.VISIBLE);

        LinearLayout llContent = itemView.findViewById(R.id.llContent);
        ImageView bottomLine = itemView.findViewById(R.id.bottomLine);
        setNormalHorizontalSlideMargin(position, llContent, bottomLine);
        checkOpenGrayModel(itemView, position);
        // The margins are applied first, and then bottomLine styles the divider view itself.
        bottomLine(bottomLine);

    }

    /**
     * Each time the floor becomes visible, the sticky layout's position is reset, provided
     * prepareItem has already cached it.
     */
    @Override
    public void onVisible() {
        super.onVisible();
        if (headHomeLayout !=null){
            headHomeLayout.resetPosition();
        }
    }

    /**
     * 绑定数据
     * @param itemView
     * @param position
     * @param items
     */
    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews items) {
        List<ContentBean> list = items.getSubList();
        int size = 0;

        // A null list and an empty list are handled alike: the floor collapses to zero height and
        // nothing else is bound.
        if (list == null ){
            setLayoutManagerItemViewHeight(itemView,0);
            return position;
        } else if (list.size() == 0){
                setLayoutManagerItemViewHeight(itemView,0);
                return position;
        } else{
            size = list.size();

            setLayoutManagerItemViewHeight(itemView,ViewGroup.LayoutParams.WRAP_CONTENT);
            localFiledType = items.getLocalFiledType();
            CompBean compBean = section.getCompBean();
            String title = compBean.getObjectTitle();
            // An empty object title falls back to the CompBean's name.
            if (TextUtils.isEmpty(title)){
                title = compBean.getName();
            }
            tvTitle.setText(title);

            // The sticky layout's load-more behaviour follows the same flag as the "more" button.
            // The button becomes INVISIBLE rather than GONE, so it still takes up its space when
            // hidden.
            boolean showMore = ProcessUtils.checkCompMoreShow(compBean);
            headHomeLayout.setOpenLoadMore(showMore);
            if (showMore){
                headHomeLayout.resetPosition();
                llMore.setVisibility(View.VISIBLE);
            }else{
                llMore.setVisibility(View.INVISIBLE);
            }

            //取所有标题里最长的那个
            String title2 = null;
            // Only the first non-empty title is taken, and after that a title replaces it only
            // when it is strictly longer, so ties keep the earlier one. For example, "ab", "abcd",
            // "wxyz" gives "abcd". If every title is empty, title2 stays null.
            for (ContentBean contentBean: list){
                String itemTitle = contentBean.getNewsTitle();
                if (!TextUtils.isEmpty(itemTitle)){
                    if (TextUtils.isEmpty(title2)){
                        title2 = itemTitle;
                    }else if (title2 !=null && itemTitle.length()>title2.length()){
                        title2 = itemTitle;
                    }
                }
            }

            // The old decoration is removed before a new one is added, so repeated binds do not
            // stack spacing onto the same RecyclerView.
            if (contentRv.getItemDecorationCount()>0){
                contentRv.removeItemDecorationAt(0);
            }

            // With exactly two cards, part1 grows from dp8 to dp12. part2 is always dp16.
            int part1 = (int)GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
            if (size ==2){
                part1 = (int)GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp12);
            }
            int part2 = (int)GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);

            int defaultPart3 = (int)GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
            int part3 = defaultPart3;
            // When "more" is shown, part3 shrinks from dp16 to dp8.
            if (showMore){
                part3 = (int)GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
            }
            speaceLineHDecoration = new SpeaceLineHDecoration(contentRv.getContext(), part1, part2, part3);
            contentRv.addItemDecoration(speaceLineHDecoration);
            contentAdapter = new ContentAdapter(compBean, size, title2);
            // Horizontal scrolling is blocked while the sticky layout is animating. Without a
            // sticky layout, the default behaviour applies.
            LinearLayoutManager layoutManager = new LinearLayoutManager(contentRv.getContext(),LinearLayoutManager.HORIZONTAL,false){
                @Override
                public boolean canScrollHorizontally() {
                    if (headHomeLayout != null){
                        boolean topStick = headHomeLayout.isAnimating();
                        return !topStick;
                    }

                    return super.canScrollHorizontally();
                }
            };
            contentRv.setLayoutManager(layoutManager);
            contentRv.setAdapter(contentAdapter);
            // A new adapter and layout manager are created on every bind, and the list is passed
            // in last, after the decoration and size setup.
            contentAdapter.setList(list);
        }
        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Binds each card in the row. The card width comes from the number of cards, and the height
     * comes from that width and imageScale. Every card also shows the shared longest title in its
     * hidden-size text view.
     */
    private class ContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        // tvTitleTemp 显示所有标题里最长的那个

        private float itemWidth ;
        private float itemHeight ;

        private String tempTitle;
        /**
         * The card width is fixed once per adapter from the screen width. A single card fills the
         * screen minus dp16 on each side. Two cards take 210/375 of the screen, so a 1080 px
         * screen gives (int)(1080*210/375) = 604. Three or more cards take 150/375, which gives
         * 432.
         */
        public ContentAdapter(CompBean compBean, int size, String title) {
            super(R.layout.comp_single_row_01_item_content);
            this.tempTitle = title;

            int width = ScreenUtils2.getScreenWidth();
            if (size==1){
                itemWidth = width - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2;

            }else if (size == 2){
                itemWidth = (int)(width * 210f/375f);
            } else {
                itemWidth = (int)(width * 150f/375f);
            }

            // With imageScale 2, a 604 px card is (int)(604*9/16) = 339 px tall. With any other
            // value, a 432 px card is 432*2/3 = 288 px tall.
            if (imageScale ==2){
                itemHeight = itemWidth * 9f/16f;
            }else{
                itemHeight = itemWidth * 2f/3f;
            }
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ContentBean contentBean) {
            bindItemContent(baseViewHolder, contentBean);
        }

        protected void bindItemContent(BaseViewHolder baseViewHolder, ContentBean bean) {
            ImageView iconTemp = baseViewHolder.itemView.findViewById(R.id.imageViewTemp);
            // The same cover URL is loaded into two views: the temp view uses a plain placeholder,
            // and the main view uses a cross-fade.
            ImageLoader.getInstance().loadImageWithResPlaceholder(iconTemp, bean.getCoverUrl(), R.drawable.rmrb_placeholder_compe_all);

            ImageView icon = baseViewHolder.itemView.findViewById(R.id.imageView);
            ImageLoader.getInstance().loadImageCrossFade(icon, bean.getCoverUrl(), R.drawable.rmrb_placeholder_compe_all);

            TextView tvTitle = baseViewHolder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(bean.getNewsTitle());
            FontSettingUtil.setSidewaysTextFontSize(tvTitle);

            TextView tvTitleTemp = baseViewHolder.itemView.findViewById(R.id.tvTitleTemp);
            tvTitleTemp.setText(tempTitle);
            FontSettingUtil.setSidewaysTextFontSize(tvTitleTemp);

            View viewTag = baseViewHolder.itemView.findViewById(R.id.viewTag);
            View flImage = baseViewHolder.itemView.findViewById(R.id.flImage);

            // The root, the image and its frame all receive the computed width, so every card in
            // the row is the same size whatever its image.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();
            layoutParams.width = (int) itemWidth;
            baseViewHolder.itemView.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            imageParams.width = (int) itemWidth;
            imageParams.height = (int) itemHeight;
            icon.setLayoutParams(imageParams);

            RelativeLayout.LayoutParams imageParams2 = (RelativeLayout.LayoutParams) flImage.getLayoutParams();
            imageParams2.width = (int) itemWidth;
            imageParams2.height = (int) itemHeight;
            flImage.setLayoutParams(imageParams2);

            ContentCardUtils.bindObjectTag(viewTag, bean);

            baseViewHolder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(bean);
                    // The position is read when the tap happens, from the holder's current binding
                    // position, rather than captured at bind time.
                    trackItemContent(true, bean, baseViewHolder.getBindingAdapterPosition(), localFiledType);
                }
            });

            // The exposure event is posted so it runs after binding, when the holder's binding
            // adapter position is read.
            baseViewHolder.itemView.post(()-> trackItemExposure(bean, baseViewHolder));
        }

        private void trackItemExposure(ContentBean contentBean, BaseViewHolder baseViewHolder){
            trackItemContent(false, contentBean, baseViewHolder.getBindingAdapterPosition(), localFiledType);
        }
    }

}
