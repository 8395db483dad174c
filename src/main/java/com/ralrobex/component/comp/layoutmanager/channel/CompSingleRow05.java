/*
 * Shows a card of interest tags that the user can pick and confirm, paging through them eight at a
 * time. bindItem copies the item's sub-list into allTabList and pads it to whole pages.
 * calNeedInterestTagData then cuts the current page into showTabList, and loadInterestTagData
 * inflates one tile per entry into the flow layout. Tapping a tile flips that bean's isSelected
 * flag and calls confirm to enable or grey out the confirm button. Confirming or closing records a
 * tracking event and posts this manager's hashCode on a LiveDataBus channel keyed by the
 * component's page id.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ralrobex.common.GlobalAppCacheData;
import com.ralrobex.common.analytics.CommonTrack;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.matisse.util.RoundCornerImageView;
import com.ralrobex.common.widget.flow.FlowLayout;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.assist.CompAssistFetcher;
import com.ralrobex.component.ui.assist.ContentPageListener;
import com.ralrobex.component.ui.widget.TagStokeWidthTextView;
import com.ralrobex.daily.lib_library.ToastUtils2;
import com.ralrobex.entity.analytics.TrackContentBean;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.entity.response.ContentPageListBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds view references looked up once in prepareItem, plus paging state that bindItem resets and
 * the change-batch controls advance.
 */
public class CompSingleRow05 extends ItemLayoutManager<NavigationBeanNews> {
    private ImageView closeComp, ivChangeData;
    private TextView tvChangeData;
    private FlowLayout flTab;
    private TagStokeWidthTextView tvSelected;
    /**
     * Tile width in pixels, computed once in prepareItem so that four tiles and three dp6 gaps
     * span the screen width minus dp32.
     */
    private int tabWith = 0;
    /**
     * Number of tags shown per page.
     */
    private final int PageNum = 8;
    /**
     * Page count, rounded up from size / PageNum in bindItem.
     */
    private int totalPageNum = 0;
    private int currentPageIndex = 1;
    /**
     * Every tag of the bound item; with more than one page, copies of the first entries are
     * appended so the last page also holds eight.
     */
    private List<ContentBean> allTabList;
    /**
     * The page now on screen; tile view tags are indexes into this list, so it must be refilled
     * together with the flow layout's children.
     */
    private List<ContentBean> showTabList;

    @Override
    public int getItemViewType() {
        // The layout resource id doubles as the view type.
        return R.layout.comp_single_row_05;
    }

    @Override
    public void prepareItem(View itemView, int viewType) {
        setFirstItemBg(itemView, viewType);
        setCompItemMorePadding(itemView.findViewById(R.id.top_more_three), viewType);
        closeComp = itemView.findViewById(R.id.tvMoreImg);
        closeComp.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Closing clears the shared show flag, posts this manager's hashCode on the
                // removal channel for this page id, and records a close action
                // (interestCardAction(true)).
                CompBean compBean = section.getCompBean();
                GlobalAppCacheData.IS_SHOW_CompSingleRow05 = false;
                int hashCode = CompSingleRow05.this.hashCode();
                LiveDataBus.getInstance()
                        .getLiveData("comp_manuscript_del_" + compBean.getCompInforPageId())
                        .postValue(hashCode);
                //关闭兴趣标签
                ContentBean clickBean = compBean.compBeanToContentBean();
                TrackContentBean contentBean = new TrackContentBean();
                contentBean.contentBeantoBean(clickBean, compBean);
                contentBean.interestCardAction(true);
                CommonTrack.getInstance().contentInterestTrack(contentBean, true, null);
            }
        });
        flTab = itemView.findViewById(R.id.flTab);
        int rmrb_dp6 = (int) ResUtils.getDimension2(R.dimen.rmrb_dp6);
        flTab.setHorizontalSpacing(rmrb_dp6);
        // Example: with a 1080 px screen, dp32 = 96 px and dp6 = 18 px, the width is (1080 - 96 -
        // 54) / 4 = 232.5, truncated to 232.
        tabWith = (int) ((ScreenUtils2.getScreenWidth() - ResUtils.getDimension2(R.dimen.rmrb_dp32) - 3 * rmrb_dp6) / 4f);
        tvSelected = itemView.findViewById(R.id.tvSelected);
        tvSelected.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Only selected tiles of the current page are collected; a selection made on
                // another page is sent only if the same bean also appears on this page.
                if (showTabList.size() > 0) {
                    //更新兴趣标签
                    List<String> selectTabs = new ArrayList<String>();
                    for (ContentBean tab : showTabList) {
                        if (tab.isSelected) {
                            selectTabs.add(tab.getNewsTitle());
                        }
                    }
                    //兴趣线确认
                    CompBean compBean = section.getCompBean();
                    ContentBean clickBean = compBean.compBeanToContentBean();
                    TrackContentBean contentBean = new TrackContentBean();
                    contentBean.contentBeantoBean(clickBean, compBean);
                    contentBean.interestCardAction(false);
                    CommonTrack.getInstance().contentInterestTrack(contentBean, false, selectTabs);
                    // Logged out, tags are saved locally and the card is removed at once; logged
                    // in, tags go through CompAssistFetcher and the card is removed only on
                    // success, while an error just shows its message.
                    if (!PDUtils.isLogin()) {
                        AppConfigStore.saveXingquTags(selectTabs);
                        int hashCode = CompSingleRow05.this.hashCode();
                        ToastUtils2.showToastRes(R.string.comp_single_row_for_selected_tab);
                        LiveDataBus.getInstance()
                                .getLiveData("comp_manuscript_del_" + compBean.getCompInforPageId())
                                .postValue(hashCode);
                    } else {
                        CompAssistFetcher assistFetcher = new CompAssistFetcher(new ContentPageListener() {
                            @Override
                            public void getContentPageData(ContentPageListBean contentPageListBean) {
                                CompBean compBean = section.getCompBean();
                                int hashCode = CompSingleRow05.this.hashCode();
                                ToastUtils2.showToastRes(R.string.comp_single_row_for_selected_tab);
                                LiveDataBus.getInstance()
                                        .getLiveData("comp_manuscript_del_" + compBean.getCompInforPageId())
                                        .postValue(hashCode);

                            }

                            @Override
                            public void error(int errorCode, String errorMsg) {
                                ToastUtils2.showToast(errorMsg);
                            }
                        });
                        assistFetcher.updateUserTagWords(selectTabs);
                    }
                }
            }
        });
        ivChangeData = itemView.findViewById(R.id.ivChangeData);
        tvChangeData = itemView.findViewById(R.id.tvChangeData);
        // Both change-batch controls share one listener, which advances to the next page.
        tvChangeData.setOnClickListener(baseClickListener);
        ivChangeData.setOnClickListener(baseClickListener);
        TagStokeWidthTextView tvTitle = itemView.findViewById(R.id.tvTitle);
        setTextFontSize(tvTitle);
        checkOpenGrayModel(itemView, viewType);
        compTopBottomLine(itemView.findViewById(R.id.topLine), itemView.findViewById(R.id.bottomLine), viewType);
    }

    @Override
    public int getItemSpan() {
        // The card takes a single span.
        return 1;
    }

    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews itemBean) {
        // Each early return collapses the card to zero height; every path returns position
        // unchanged.
        if (section == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        List<ContentBean> mMsgBeanList = itemBean.getSubList();
        if (mMsgBeanList == null) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        int size = mMsgBeanList.size();
        if (size == 0) {
            setLayoutManagerItemViewHeight(itemView, 0);
            return position;
        }
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
        //将数据加满8的倍数
        if (allTabList == null) {
            allTabList = new ArrayList<>();
        } else {
            allTabList.clear();
        }
        allTabList.addAll(mMsgBeanList);
        // Example: 10 tags give remainDataSize 2 and totalPageNum 1, raised to 2; addNum is 6, so
        // items 0 to 5 are appended and allTabList holds 16.
        int remainDataSize = size % PageNum;
        totalPageNum = size / PageNum;
        if (remainDataSize != 0) {
            totalPageNum += 1;
            // A single partial page is not padded: 5 tags give totalPageNum 1 and allTabList keeps
            // 5 entries.
            if (totalPageNum > 1) {
                int addNum = PageNum - remainDataSize;
                for (int i = 0; i < addNum; i++) {
                    // The appended entries are the same objects as the first ones, so their
                    // isSelected flag is shared across both pages.
                    allTabList.add(mMsgBeanList.get(i));
                }
            }
        }
        // With one page the controls are hidden, but INVISIBLE keeps their space in the layout.
        if (totalPageNum > 1) {
            tvChangeData.setVisibility(View.VISIBLE);
            ivChangeData.setVisibility(View.VISIBLE);
        } else {
            tvChangeData.setVisibility(View.INVISIBLE);
            ivChangeData.setVisibility(View.INVISIBLE);
        }
        currentPageIndex = 1;
        calNeedInterestTagData();
        // Posting defers the card exposure tracking to a later pass of the view's message queue.
        itemView.post(new Runnable() {
            @Override
            public void run() {
                CompBean compBean = section.getCompBean();
                ContentBean contentBean = compBean.compBeanToContentBean();
                trackItemContent(false, contentBean, 0, null);
            }
        });
        return position;
    }

    /**
     * Enables the confirm button only while at least one tile on the current page is selected,
     * switching its colour and background to match.
     */
    private void confirm() {
        List<String> selectTabs = new ArrayList<String>();
        for (ContentBean tab : showTabList) {
            if (tab.isSelected) {
                selectTabs.add(tab.getNewsTitle());
            }
        }
        if (selectTabs.size() > 0) {
            tvSelected.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), com.ralrobex.comment.R.color.res_color_common_C11));
            tvSelected.setBackgroundResource(R.drawable.shape_corner_fdf0fd_3);
            tvSelected.setEnabled(true);
        } else {
            tvSelected.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), com.ralrobex.comment.R.color.res_color_common_C5));
            tvSelected.setEnabled(false);
            tvSelected.setBackgroundResource(R.drawable.shape_corner_f9f9f9_3);
        }

    }

    /**
     * Shows the page at currentPageIndex, then updates the change-batch controls for the new
     * index.
     */
    private void calNeedInterestTagData() {
        // Once the index has passed the last page, nothing is reloaded.
        if (currentPageIndex <= totalPageNum) {
            if (showTabList == null) {
                showTabList = new ArrayList<ContentBean>();
            } else {
                showTabList.clear();
            }
            //每次取一页数据
            if (totalPageNum > 1) {
                // Page 2 covers indexes 8 to 15; padding makes allTabList exactly totalPageNum * 8
                // long whenever there is more than one page, so the slice stays in range.
                int start = (currentPageIndex - 1) * PageNum;
                int end = currentPageIndex * PageNum;
                for (int i = start; i < end; i++) {
                    showTabList.add(allTabList.get(i));
                }
            } else {
                showTabList.addAll(allTabList);
            }
            loadInterestTagData();
            // currentPageIndex always points at the next page to show. bindItem resets it to 1,
            // so a rebind starts again from the first page.
            currentPageIndex += 1;
        }
        //关闭换一换基础先
        if (currentPageIndex > totalPageNum) {
            tvChangeData.setClickable(false);
            ivChangeData.setClickable(false);
            tvChangeData.setTextColor(ResUtils.getColor2(R.color.res_color_common_C5));
            ivChangeData.setColorFilter(ResUtils.getColor2(R.color.res_color_common_C5));
        } else {
            tvChangeData.setClickable(true);
            ivChangeData.setClickable(true);
            tvChangeData.setTextColor(ResUtils.getColor2(R.color.res_color_common_C11));
            ivChangeData.setColorFilter(ResUtils.getColor2(R.color.res_color_common_C11));
        }
    }

    //兴趣标签加载
    private void loadInterestTagData() {
        // Old tiles are dropped so child positions match the new showTabList indexes.
        flTab.removeAllViews();
        for (int i = 0; i < showTabList.size(); i++) {
            ContentBean tabBean = showTabList.get(i);
            // Inflated without a parent; the layout params are supplied when the view is added
            // below.
            View itemView = LayoutInflater.from(flTab.getContext()).inflate(R.layout.comp_single_row_05_content_tab, null);
            //设置文字阴影效果
            TextView tvTabName = itemView.findViewById(R.id.tvTabName);
            tvTabName.setShadowLayer(ResUtils.getDimension2(R.dimen.rmrb_dp1), 0, ResUtils.getDimension2(R.dimen.rmrb_dp1), Color.parseColor("#4D000000"));
            RoundCornerImageView imageView = itemView.findViewById(R.id.imageView);
            // With an empty cover URL no image is loaded into the tile.
            if (!TextUtils.isEmpty(tabBean.getCoverUrl())) {
                ImageLoader.getInstance().loadImageWithResPlaceholder(imageView, tabBean.getCoverUrl(), R.drawable.rmrb_placeholder_compe_all);
            }
            ImageView ivSelected = itemView.findViewById(R.id.ivSelect);
            RoundCornerImageView interestBg = itemView.findViewById(R.id.interest_bg);
            tvTabName.setText(tabBean.getNewsTitle());
            // The tag stores the tile's index in showTabList so the click handler can find its
            // bean.
            itemView.setTag(i);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();
                    ContentBean tabBean = showTabList.get(index);
                    ImageView ivSelected = itemView.findViewById(R.id.ivSelect);
                    RoundCornerImageView interestBg = itemView.findViewById(R.id.interest_bg);
                    // Toggling sets the mark's visibility and the background alpha (0.8 selected,
                    // 0.4 not), then re-checks the confirm button.
                    if (tabBean.isSelected) {
                        tabBean.isSelected = false;
                        ivSelected.setVisibility(View.INVISIBLE);
                        interestBg.setAlpha(0.4f);
                    } else {
                        tabBean.isSelected = true;
                        ivSelected.setVisibility(View.VISIBLE);
                        interestBg.setAlpha(0.8f);
                    }
                    confirm();
                }
            });
            // confirm scans the whole page each time, so after the loop the button reflects the
            // selections already set on these beans.
            confirm();
            // Beans keep isSelected across page changes, so a tile shown again starts in its
            // earlier state.
            if (tabBean.isSelected) {
                interestBg.setAlpha(0.8f);
                ivSelected.setVisibility(View.VISIBLE);
            } else {
                interestBg.setAlpha(0.4f);
                ivSelected.setVisibility(View.INVISIBLE);
            }
            // Both images are resized to tabWith; the cast expects their parent in the tile layout
            // to be a FrameLayout.
            FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            frameLayoutParams.width = tabWith;
            imageView.setLayoutParams(frameLayoutParams);
            FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) interestBg.getLayoutParams();
            bgLayoutParams.width = tabWith;
            interestBg.setLayoutParams(bgLayoutParams);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(tabWith, ViewGroup.LayoutParams.WRAP_CONTENT);
            flTab.addView(itemView, i, layoutParams);
            // Records exposure of each tile with its index within the page.
            trackItemContent(false, tabBean, i, null);
        }
    }

    /**
     * Field initializers run at construction, so this listener exists before prepareItem attaches
     * it.
     */
    private BaseClickListener baseClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {//换一批
            calNeedInterestTagData();
        }
    };
}
