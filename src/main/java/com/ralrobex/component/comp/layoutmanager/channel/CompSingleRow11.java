/*
 * Renders a feed component with an optional top banner, two ask-entry buttons, a horizontal row of
 * message-board forums and a vertical list of content titles. prepareItem looks up the views and
 * wires their clicks. bindItem fills them from the navigation bean's sub list and the section's
 * CompBean, and on the first bind it creates a LocalAskViewModel whose result redraws the same
 * views with the returned CompBean. Picking a region in the area picker stores it in
 * AppConfigStore as "#"-joined codes and requests that region's data. The view fields hold
 * whatever the latest prepareItem found, so initItemView depends on prepareItem having run first.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.analytics.GeneralTrack;
import com.ralrobex.common.dialog.AuthLoadingDialogNew;
import com.ralrobex.common.manager.MyActivityManager;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.dialog.AreaPickerHelper;
import com.ralrobex.component.ui.follow.callback.FollowCompCallback;
import com.ralrobex.component.ui.follow.vm.LocalAskViewModel;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.CompLeaderList;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.toolset.image2.ShapeUtils;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.NumberFormatter;
import com.calnolor.wheat.ability.util.GlobalContext;
import com.calnolor.wheat.ability.util.ResUtils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompSingleRow11 extends ItemLayoutManager<NavigationBeanNews> {
    private ContentAdapter contentAdapter;//内容适配器
    private ItemRecyclerView contentRv;//适配器内容
    private RecyclerView rvPeople;
    private FrameLayout flRight, flLeft;
    private ImageView topImageView;
    private ConstraintLayout clOne;
    private LinearLayoutCompat llTwo;
    private TextView tvMore;
    /**
     * Created once in prepareItem and then reused; its callback is set again on every tap of
     * tvMore.
     */
    private AreaPickerHelper chooseAreaDialog;
    private SpeaceLineHDecoration speaceLineHDecoration;
    /**
     * Created on the first bindItem; until then selectedCallback only saves the region and sends
     * no request.
     */
    private LocalAskViewModel localAskViewModel;
    private String oneChannel;
    /**
     * Set in initItemView from the CompBean and passed to click tracking by baseClickListener.
     */
    private String page_name, page_id;
    private TextView tvCompMore;

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_11;
    }

    @Override
    public void prepareItem(View itemView, int itemIndex) {
        setFirstItemBg(itemView, itemIndex);

        // Top padding is 10dp for the first item inside a channel and 14dp elsewhere, except that
        // a combination component gets no padding at all.
        if (itemIndex == 0 && isInChannelFlag()) {
            itemView.setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp10), 0, 0);
        } else {
            if (!isWzCombinationComp()) {
                itemView.setPadding(0, (int) ResUtils.getDimension2(R.dimen.rmrb_dp14), 0, 0);
            } else {
                itemView.setPadding(0, 0, 0, 0);
            }
        }
        topImageView = itemView.findViewById(R.id.imageView);
        clOne = itemView.findViewById(R.id.clOne);
        llTwo = itemView.findViewById(R.id.llTwo);
        flLeft = itemView.findViewById(R.id.flLeft);
        flRight = itemView.findViewById(R.id.flRight);
        // Both ask buttons share one listener, which tells them apart by view id.
        flLeft.setOnClickListener(baseClickListener);
        flRight.setOnClickListener(baseClickListener);
        contentRv = itemView.findViewById(R.id.contentRv);
        rvPeople = itemView.findViewById(R.id.rvPeople);
        tvMore = itemView.findViewById(R.id.tvMore);
        tvCompMore = itemView.findViewById(R.id.tvCompMore);
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // chooseAreaDialog is assigned further down in prepareItem, which finishes before
                // any tap can reach this code.
                chooseAreaDialog.setCallback(selectedCallback);
                String wenzhenChannelArea = AppConfigStore.getWenzhenChannelArea();
                // With no region picked yet, the picker is preselected from the app's default
                // codes: the city-area code fills the province slot, the county-area code the city
                // slot and the district code the district slot.
                if (TextUtils.isEmpty(wenzhenChannelArea)) {
                    String provinceCode = AppConfigStore.getCityAreaCode();
                    String cityCode = AppConfigStore.getCountyAreaCode();
                    String areaCode = AppConfigStore.getDistrictCode();
                    chooseAreaDialog.setSelectedArea(provinceCode, cityCode, areaCode);
                } else {
                    // The stored value is "province#city#district" with trailing parts optional,
                    // and missing parts become "", so "11#1101" preselects province "11", city
                    // "1101" and district "".
                    String[] split = wenzhenChannelArea.split("#");
                    if (split != null) {
                        int length = split.length;
                        String province = length > 0 ? split[0] : "";
                        String city = length > 1 ? split[1] : "";
                        String district = length > 2 ? split[2] : "";
                        chooseAreaDialog.setSelectedArea(province, city, district);
                    }
                }
                chooseAreaDialog.showPicker(tvMore.getContext());
            }
        });
        tvCompMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // Opens the message board without a specific forum.
                ProcessUtils.goMessageBoardPage(null, false);
            }
        });
        if (chooseAreaDialog == null) {
            chooseAreaDialog = AreaPickerHelper.getInstance(selectedCallback);
        }
        checkOpenGrayModel(itemView, itemIndex);
    }

    /**
     * Only the code callback acts; the name callback is left empty.
     */
    private AreaPickerHelper.AreaSelectionListener selectedCallback = new AreaPickerHelper.AreaSelectionListener() {
        @Override
        public void onNamesSelected(String province, String city) {

        }

        @Override
        public void onCodesSelected(String provinceCode, String cityCode, String districtCode, String districtName) {
            AppConfigStore.setWenzhenChannelAreaName(districtName);
            // Builds the stored region, adding the district only after a city: ("11", "1101",
            // "110101") gives "11#1101#110101", and ("11", "", "110101") gives "11" because the
            // district is dropped when the city is empty.
            StringBuffer buffer = new StringBuffer();
            buffer.append(provinceCode);
            if (!TextUtils.isEmpty(cityCode)) {
                buffer.append("#");
                buffer.append(cityCode);
                if (!TextUtils.isEmpty(districtCode)) {
                    buffer.append("#");
                    buffer.append(districtCode);
                }
            }
            AppConfigStore.setWenzhenChannelArea(buffer.toString());
            // The region is saved even before bindItem has created the view model; only the
            // request waits for it.
            if (localAskViewModel == null) {
                return;
            }
            // The loading dialog started here is stopped by the observer registered in bindItem,
            // on either success or failure.
            AuthLoadingDialogNew.getInstance().startLoading(MyActivityManager.INSTANCE.getCurrentActivity(), true);
            Map<String, Object> map = new HashMap<>();
            // Reads back the value just stored, so the split branch is the usual path; the first
            // branch falls back to the app's default region codes when the stored value is empty.
            String area = AppConfigStore.getWenzhenChannelArea();
            if (TextUtils.isEmpty(area)) {
                if (!TextUtils.isEmpty(AppConfigStore.getCityAreaCode())) {
                    map.put("provinceCode", AppConfigStore.getCityAreaCode());
                }
                if (!TextUtils.isEmpty(AppConfigStore.getCountyAreaCode())) {
                    map.put("cityCode", AppConfigStore.getCountyAreaCode());
                }
                if (!TextUtils.isEmpty(AppConfigStore.getDistrictCode())) {
                    map.put("districtCode", AppConfigStore.getDistrictCode());
                }

            } else {
                // Only non-empty parts become request keys, so "11#1101" sends provinceCode and
                // cityCode without districtCode.
                String[] split = area.split("#");
                if (split != null) {
                    int length = split.length;
                    String province = length > 0 ? split[0] : "";
                    String city = length > 1 ? split[1] : "";
                    String district = length > 2 ? split[2] : "";
                    if (!TextUtils.isEmpty(province)) {
                        map.put("provinceCode", province);
                    }
                    if (!TextUtils.isEmpty(city)) {
                        map.put("cityCode", city);
                    }
                    if (!TextUtils.isEmpty(district)) {
                        map.put("districtCode", district);
                    }
                }
            }

            // The response arrives through the FollowCompCallback that bindItem registered.
            localAskViewModel.localAsk(map);

        }
    };

    /**
     * Fills the views from the bound bean's sub list and the section's CompBean, including the
     * banner. The view model is created only on the first bind, and its observer captures that
     * bind's itemView, so later region results redraw that view. Returns itemIndex unchanged.
     */
    @Override
    public int bindItem(View itemView, int itemIndex, NavigationBeanNews navigationBean) {
        initItemView(itemView,navigationBean.getSubList(),section.getCompBean(),true);
        if (localAskViewModel == null) {
            localAskViewModel = new LocalAskViewModel();
            localAskViewModel.observeFollowListListener(getFragment(), new FollowCompCallback() {
                @Override
                public void onDataSuccess(CompBean compBean) {
                    AuthLoadingDialogNew.getInstance().stopLoading();
                    if (null == compBean) {
                        return;
                    }
                    // Region results redraw the component from operDataList and pass false, so the
                    // banner from the first bind stays as it is.
                    initItemView(itemView,compBean.getOperDataList(),compBean,false);

                }

                @Override
                public void onGetFailed(int code, String message) {
                    AuthLoadingDialogNew.getInstance().stopLoading();

                }
            });
        }

        return itemIndex;
    }

    /**
     * Refreshes every part of the component from compBean: the banner only when isTopImage is
     * true, then the button backgrounds, the forum row parsed from extraDataStr, the content list
     * from list, and the visibility of both sections. Passing an empty or null list clears the
     * content titles that are already shown.
     */
    private void initItemView(View itemView, List<ContentBean> list, CompBean compBean, boolean isTopImage) {
        if (isTopImage) {
            String bgImgUrl = compBean.getBackgroundImgUrl();
            if (!TextUtils.isEmpty(bgImgUrl)) {
                ImageLoader.getInstance().loadImageCrossFade(topImageView, bgImgUrl, R.drawable.rmrb_placeholder_compe_all);
                //设置了高宽比时按该比例显示图片，否则按 16:9 显示
                float weight = ScreenUtils2.getScreenWidth();
                // getCalHeightByW gives the height for the screen width, and 0 means no ratio is
                // set, so the 16:9 fallback is used: a 1080px width gives 1080 * 9 / 16 = 607.5,
                // stored as 607.
                float tempH = compBean.getCalHeightByW(weight);
                if (tempH == 0) {
                    tempH = weight * 9 / 16.0f;
                }
                // The cast requires topImageView's parent in the layout to be a
                // LinearLayoutCompat.
                LinearLayoutCompat.LayoutParams params = (LinearLayoutCompat.LayoutParams) topImageView.getLayoutParams();
                params.height = (int) tempH;
                topImageView.setLayoutParams(params);
                topImageView.setVisibility(View.VISIBLE);

            } else {
                topImageView.setVisibility(View.GONE);
            }
        }
        int res_color_general_F9F9F9_s1 = ContextCompat.getColor(itemView.getContext(), com.ralrobex.component.R.color.res_color_general_F9F9F9_s1);
        ShapeUtils.applyRadiusBackground(flLeft, res_color_general_F9F9F9_s1, flLeft.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
        ShapeUtils.applyRadiusBackground(flRight, res_color_general_F9F9F9_s1, flRight.getContext().getResources().getDimension(R.dimen.rmrb_dp4));
        //下面是留言板的数据
        page_name = compBean.getTrackPageName();
        page_id = compBean.getCompInforPageId();
        String extraDataStr = compBean.getExtraDataStr();
        // The adapter is cleared first, so forums from an earlier bind do not remain when the new
        // data has none or extraDataStr is empty.
        rvPeople.setAdapter(null);
        if (!TextUtils.isEmpty(extraDataStr)) {
            CompLeaderList compLeaderList = GsonUtils.fromJson(extraDataStr, CompLeaderList.class);
            if (compLeaderList.getForums() != null && compLeaderList.getForums().size() > 0) {
                TextUtils.isEmpty(compLeaderList.getForumsTitle());
                // The previous decoration is removed before a new one is added; otherwise the
                // spacing would grow on every bind.
                if (speaceLineHDecoration != null) {
                    rvPeople.removeItemDecoration(speaceLineHDecoration);
                }
                // Gives an 8dp gap between forum cards and 16dp at the start and end of the row.
                int speaceHLine = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
                int marginStartHLine = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
                speaceLineHDecoration = new SpeaceLineHDecoration(contentRv.getContext(), speaceHLine, marginStartHLine, marginStartHLine);
                // The forum count is passed so that LeaderAdapter can choose the card width.
                LeaderAdapter leaderAdapter = new LeaderAdapter(compLeaderList, compLeaderList.getForums().size());
                rvPeople.addItemDecoration(speaceLineHDecoration);
                rvPeople.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.HORIZONTAL, false));
                rvPeople.setAdapter(leaderAdapter);
                leaderAdapter.setList(compLeaderList.getForums());
            }
        }
        if (list != null && list.size() > 0) {
            contentAdapter = new ContentAdapter(compBean);
            contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), LinearLayoutManager.VERTICAL, false));
            contentRv.setAdapter(contentAdapter);
            contentAdapter.setList(list);
        } else {
            // With no new content, the existing adapter is emptied instead of being replaced, so
            // old titles disappear.
            if (contentAdapter != null) {
                contentAdapter.setList(new ArrayList<>());
                contentAdapter.notifyDataSetChanged();
            }
        }
        Integer questionSection = compBean.getQuestionSection();
        Integer localGovernance = compBean.getLocalGovernance();
        // A null value or 1 shows the section and any other value hides it, so questionSection = 0
        // hides clOne. localGovernance controls llTwo, both lists and the more button together.
        boolean showOne = questionSection == null || questionSection == 1;
        boolean showTwo = localGovernance == null || localGovernance == 1;
        if (showOne) {
            clOne.setVisibility(View.VISIBLE);
        } else {
            clOne.setVisibility(View.GONE);
        }
        if (showTwo) {
            llTwo.setVisibility(View.VISIBLE);
            rvPeople.setVisibility(View.VISIBLE);
            contentRv.setVisibility(View.VISIBLE);
            tvCompMore.setVisibility(View.VISIBLE);
        } else {
            llTwo.setVisibility(View.GONE);
            rvPeople.setVisibility(View.GONE);
            contentRv.setVisibility(View.GONE);
            tvCompMore.setVisibility(View.GONE);
        }
        oneChannel = compBean.getOneChannelId();
        // Resets the item height to wrap its content after the sections have been shown or hidden.
        setLayoutManagerItemViewHeight(itemView, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The left button calls checkAskRegister(1) and the right button calls checkAskRegister(0),
     * and each click is tracked with true or false and the page name and id from the latest
     * initItemView.
     */
    BaseClickListener baseClickListener = new BaseClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            if (v.getId() == R.id.flLeft) {
                ProcessUtils.checkAskRegister(1);
                GeneralTrack.getInstance().question_service_click(page_name, page_id, true);

            } else if (v.getId() == R.id.flRight) {
                ProcessUtils.checkAskRegister(0);
                GeneralTrack.getInstance().question_service_click(page_name, page_id, false);
            }

        }
    };

    @Override
    public int getItemSpan() {
        return 1;
    }

    /**
     * Shows the message-board forums parsed from the component's extra JSON. Each card's width is
     * fixed in the constructor from the forum count.
     */
    private class LeaderAdapter extends BaseQuickAdapter<CompLeaderList.LeaderBean, BaseViewHolder> {
        int itemWidth;
        private CompLeaderList leaderList;

        public LeaderAdapter(CompLeaderList forums, int size) {
            super(R.layout.comp_single_row_09_item_content_people);
            this.leaderList = forums;
            // Two forums split the screen width minus 16dp margins on each side and an 8dp gap, so
            // a 1080px screen at 3x density gives (1080 - 96 - 24) / 2 = 480px. One forum fills
            // the width minus the margins. Any other count uses fixed 140dp cards that scroll
            // sideways.
            if (size == 2) {
                itemWidth = (int) ((ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2f - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8)) / 2f);
            } else if (size == 1) {
                itemWidth = (int) (ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2f);
            } else {
                itemWidth = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp140);
            }
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable CompLeaderList.LeaderBean leaderBean) {
            bindLeader(baseViewHolder, leaderBean);
        }

        protected void bindLeader(BaseViewHolder viewHolder, CompLeaderList.LeaderBean leaderBean) {
            // The width is set on every bind because recycled views keep the layout params from
            // their previous binding.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) viewHolder.itemView.getLayoutParams();
            layoutParams.width = itemWidth;
            viewHolder.itemView.setLayoutParams(layoutParams);
            TextView tvTitle = viewHolder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(leaderBean.getFname1());
            tvTitle = tvTitle = viewHolder.itemView.findViewById(R.id.tvTitleStr);
            tvTitle.setText(leaderBean.getFname2());
            TextView tvMsg = viewHolder.itemView.findViewById(R.id.tvMsg);
            // The reply count is formatted first, and then the first place where that formatted
            // text appears in the localized string is colored, for example "12" inside the string
            // built from the template.
            String count = NumberFormatter.Companion.getInstance().formatCount(leaderBean.getReplayCount() + "");
            String replyStr = String.format(tvMsg.getContext().getString(R.string.comp_year_reply_num), count);
            int countIndex = replyStr.indexOf(count);
            int countLength = count.length();

            SpannableStringBuilder style = new SpannableStringBuilder(replyStr);
            style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tvMsg.getContext(), R.color.res_color_common_C11)),
                    countIndex, countIndex + countLength,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            tvMsg.setText(style);
            viewHolder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Before the board opens, the tapped forum bean is given the list's province
                    // and city codes, which changes the bean itself.
                    leaderBean.cityCode = leaderList.getCityCode();//本地的 省加市的code
                    leaderBean.provinceCode = leaderList.getProvinceCode();
                    ProcessUtils.goMessageBoardPage(leaderBean, false);
                }
            });
        }
    }

    /**
     * Shows the content titles of the component as a vertical list; each row opens its content and
     * reports both clicks and exposure.
     */
    private class ContentAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        public ContentAdapter(CompBean compBean) {
            super(R.layout.comp_single_row_09_item_content);
        }

        @Override
        protected void convert(@NotNull BaseViewHolder baseViewHolder, @Nullable ContentBean contentBean) {
            bindContent(baseViewHolder, contentBean);
        }

        protected void bindContent(BaseViewHolder viewHolder, ContentBean contentBean) {
            TextView titleView = viewHolder.itemView.findViewById(R.id.tvTitle);
            titleView.setText(contentBean.getNewsTitle());
            setReadState(titleView, contentBean, -1);
            setTextFontSize(titleView);
            viewHolder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(contentBean);
                    updateReadState(titleView, contentBean);
                    // A tap opens the content, marks the title as read and tracks the click at the
                    // holder's current adapter position.
                    trackItemContent(true, contentBean, viewHolder.getBindingAdapterPosition(), null);
                }
            });
            // Exposure is tracked in a posted runnable, so it runs after the current bind and
            // reads the adapter position at that later moment.
            viewHolder.itemView.post(() -> trackItemExposure(contentBean, viewHolder));
        }

        private void trackItemExposure(ContentBean contentBean, BaseViewHolder viewHolder) {
            trackItemContent(false, contentBean, viewHolder.getBindingAdapterPosition(), null);
        }
    }
}
