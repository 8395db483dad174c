/*
 * Renders the local area block, which has three parts: a title naming the chosen area, a
 * horizontal row of forum cards parsed from the component's extra JSON, and a vertical list of
 * news items. tvMore opens an area picker. Its callback stores the picked codes and name in
 * AppConfigStore, then posts true on LiveDataBus under "home_tab_refresh" plus oneChannel so the
 * channel reloads. bindItem shows the block only when forums or news items exist and otherwise
 * sets its height to 0. Two inner adapters bind the rows: news rows handle read state, clicks and
 * exposure, and forum cards size themselves by forum count.
 */
package com.ralrobex.component.comp.layoutmanager.channel;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.viewclick.BaseClickListener;
import com.ralrobex.component.R;
import com.ralrobex.component.comp.layoutmanager.ItemLayoutManager;
import com.ralrobex.component.ui.dialog.AreaPickerHelper;
import com.ralrobex.component.ui.widget.ItemRecyclerView;
import com.ralrobex.component.ui.widget.assist.SpeaceLineHDecoration;
import com.ralrobex.entity.custom.NavigationBeanNews;
import com.ralrobex.entity.custom.comp.CompBean;
import com.ralrobex.entity.custom.comp.CompLeaderList;
import com.ralrobex.entity.custom.content.ContentBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.toolset.AppConfigStore;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.toolset.string.NumberFormatter;
import com.calnolor.wheat.ability.util.GlobalContext;

import java.util.List;

//问政
/**
 * 组件列表 单行 问政版式
 */
public class CompSingleRow09 extends ItemLayoutManager<NavigationBeanNews> {
    private TextView tvTitle, tvMore, tvCompMore;
    private ImageView tvMoreImg,tvTitleImg;
    private ItemRecyclerView contentRv;
    private RecyclerView rvPeople;
    /**
     * Created once in prepareItem and reused across binds. The tvMore click relies on it being set
     * by then.
     */
    private AreaPickerHelper chooseAreaDialog;
    /**
     * Kept so that the previous decoration can be removed before a new one is added. Without that,
     * spacing would stack on every rebind.
     */
    private SpeaceLineHDecoration speaceLineHDecoration;
    /**
     * Set in bindItem only when the block is shown. It completes the LiveDataBus key; if it is
     * null, string concatenation yields "home_tab_refresh" followed by "null".
     */
    private String oneChannel;

    /**
     * Saves the area as codes joined by '#'. The county code is added only when it is non-empty,
     * and the district code only when both county and district are non-empty. For example, city
     * "A", county "B" and district "" give "A#B".
     */
    private AreaPickerHelper.AreaSelectionListener selectedCallback = new AreaPickerHelper.AreaSelectionListener() {
        @Override
        public void onCodesSelected(String cityCode, String countyCode, String districtCode, String areaName) {
            AppConfigStore.setWenzhenChannelAreaName(areaName);
            StringBuffer areaSaveCode = new StringBuffer();
            areaSaveCode.append(cityCode);
            if (!TextUtils.isEmpty(countyCode)) {
                areaSaveCode.append("#");
                areaSaveCode.append(countyCode);
                if (!TextUtils.isEmpty(districtCode)) {
                    areaSaveCode.append("#");
                    areaSaveCode.append(districtCode);
                }
            }
            AppConfigStore.setWenzhenChannelArea(areaSaveCode.toString());
            //发送通知给导航栏，告诉导航栏当前地址已发送改变
            LiveDataBus.getInstance().getLiveData("home_tab_refresh" + oneChannel).postValue(true);
        }

        @Override
        public void onNamesSelected(String provinceName, String cityName) {
        }
    };

    @Override
    public int getItemViewType() {
        return R.layout.comp_single_row_09;
    }

    @Override
    public void prepareItem(View itemView, final int position) {
        View contentView = itemView.findViewById(R.id.top_more_three);
        setFirstItemBg(contentView, position);
        setCompItemMorePadding(contentView, position);

        contentRv = (ItemRecyclerView) itemView.findViewById(R.id.contentRv);
        rvPeople = (RecyclerView) itemView.findViewById(R.id.rvPeople);
        tvTitle = itemView.findViewById(R.id.tvTitle);
        tvMore = itemView.findViewById(R.id.tvMore);
        tvMoreImg = itemView.findViewById(R.id.tvMoreImg);
        tvTitleImg = itemView.findViewById(R.id.tvTitleImg);
        tvMore.setTextColor(ContextCompat.getColor(GlobalContext.getContext(), R.color.res_color_common_C9));
        tvCompMore = itemView.findViewById(R.id.tvCompMore);
        // Preselects the area before showing the picker. If no area was saved, the app's own city,
        // county and district codes are used. A saved value is split on '#', and missing parts
        // become "". For example, "A#B" gives city "A", county "B" and district "".
        tvMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // The callback is set again on each click because the picker is shared through
                // getInstance and may hold another listener.
                chooseAreaDialog.setCallback(selectedCallback);
                String wenzhenChannelArea = AppConfigStore.getWenzhenChannelArea();
                if (TextUtils.isEmpty(wenzhenChannelArea)) {
                    String cityCode = AppConfigStore.getCityAreaCode();
                    String countyCode = AppConfigStore.getCountyAreaCode();
                    String districtCode = AppConfigStore.getDistrictCode();
                    chooseAreaDialog.setSelectedArea(cityCode, countyCode, districtCode);
                } else {
                    String cityCode = "";
                    String countyCode = "";
                    String districtCode = "";
                    String[] split = wenzhenChannelArea.split("#");
                    if (split != null) {
                        int length = split.length;
                        if (length > 0) {
                            cityCode = split[0];
                        }
                        if (length > 1) {
                            countyCode = split[1];
                        }
                        if (length > 2) {
                            districtCode = split[2];
                        }
                    }
                    chooseAreaDialog.setSelectedArea(cityCode, countyCode, districtCode);
                }

                chooseAreaDialog.showPicker(tvMore.getContext());
            }
        });
        // Opens the message board with no forum bean.
        tvCompMore.setOnClickListener(new BaseClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                ProcessUtils.goMessageBoardPage(null, false);
            }
        });
        // Created only once per instance, even though prepareItem may run for several views.
        if (chooseAreaDialog == null) {
            chooseAreaDialog = AreaPickerHelper.getInstance(selectedCallback);
        }
        checkOpenGrayModel(itemView, position);
    }


    @Override
    public int bindItem(View itemView, int position, NavigationBeanNews compBean) {
        List<ContentBean> subList = compBean.getSubList();
        CompBean compInfo = section.getCompBean();
        boolean needShow = false;

        // Picks the area name for the title. The saved picker name comes first; if it is empty,
        // the province is used when a city code exists; otherwise a fixed default name is used.
        String cityName = AppConfigStore.getWenzhenChannelAreaName();
        if (TextUtils.isEmpty(cityName)) {
            String cityCode = AppConfigStore.getCityAreaCode();
            if (!TextUtils.isEmpty(cityCode)) {
                cityName = AppConfigStore.getProvince();
            } else {
                cityName = "北京";
            }
        }
        // This format string takes one argument. The same string is reused below with the forums
        // title.
        String string = tvTitle.getContext().getString(R.string.comp_local_wenzhen_title);
        String title = String.format(string, cityName);
        tvTitle.setText(title);
        tvMore.setText(R.string.more_txt_change_city);
        tvTitleImg.setImageResource(R.mipmap.rmrb_city_notice_icon);
        tvMoreImg.setImageResource(R.mipmap.rmrb_change_city_icon);

        //问政和留言版
        String extraDataStr = compInfo.getExtraDataStr();
        if (!TextUtils.isEmpty(extraDataStr)) {
            CompLeaderList compLeaderList = GsonUtils.fromJson(extraDataStr, CompLeaderList.class);
            if(compLeaderList.getForums()!=null && compLeaderList.getForums().size()>0){
                needShow = true;
                String forumsTitle = compLeaderList.getForumsTitle();
                if(!TextUtils.isEmpty(forumsTitle)){
                    tvTitle.setText(String.format(string, forumsTitle));
                }

                // Removes the decoration added on the previous bind before adding a fresh one.
                if (null != speaceLineHDecoration) {
                    rvPeople.removeItemDecoration(speaceLineHDecoration);
                }
                // The decoration gets an rmrb_dp8 gap between cards and rmrb_dp16 at both ends.
                int mLine = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8);
                int padding_16 = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16);
                speaceLineHDecoration = new SpeaceLineHDecoration(contentRv.getContext(), mLine, padding_16, padding_16);
                // A new adapter is built on each bind. The forum count is passed in so the adapter
                // can size every card up front.
                LeaderItemAdapter leaderItemAdapter = new LeaderItemAdapter(compLeaderList,compLeaderList.getForums().size());

                rvPeople.addItemDecoration(speaceLineHDecoration);
                rvPeople.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), RecyclerView.HORIZONTAL, false));
                rvPeople.setAdapter(leaderItemAdapter);
                leaderItemAdapter.setList(compLeaderList.getForums());
            }
        }

        // A non-empty subList also makes the block visible, listed vertically in contentRv.
        if (subList != null && subList.size()>0) {
            needShow = true;
            NewsItemAdapter newsItemAdapter = new NewsItemAdapter(compInfo);
            contentRv.setLayoutManager(new LinearLayoutManager(contentRv.getContext(), RecyclerView.VERTICAL, false));
            contentRv.setAdapter(newsItemAdapter);
            newsItemAdapter.setList(subList);
        }

        // oneChannel is updated only when the block is shown. A hidden block keeps any earlier
        // value.
        if (needShow) {
            oneChannel = compInfo.getOneChannelId();
            setLayoutManagerItemViewHeight(itemView, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        } else {
            setLayoutManagerItemViewHeight(itemView, 0);
        }
        return position;
    }

    @Override
    public int getItemSpan() {
        return 1;
    }


    /**
     * Binds the news rows shown in contentRv.
     */
    private class NewsItemAdapter extends BaseQuickAdapter<ContentBean, BaseViewHolder> {

        public NewsItemAdapter(CompBean compBean) {
            super(R.layout.comp_single_row_09_item_content);

        }

        @Override
        protected void convert(BaseViewHolder holder, ContentBean bean) {
            bindNewsItem(holder, bean);
        }

        protected void bindNewsItem(BaseViewHolder holder, ContentBean bean) {
            TextView tvTitle = holder.itemView.findViewById(R.id.tvTitle);
            tvTitle.setText(bean.getNewsTitle());
            // Position -1 is passed because the read state here does not depend on a list
            // position.
            CompSingleRow09.this.setReadState(tvTitle, bean, -1);
            CompSingleRow09.this.setTextFontSize(tvTitle);

            // Opens the item, marks its title as read, then tracks the click with the adapter
            // position current at click time.
            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    ProcessUtils.processPage(bean);
                    CompSingleRow09.this.updateReadState(tvTitle, bean);
                    CompSingleRow09.this.trackItemContent(true, bean, holder.getBindingAdapterPosition(), null);
                }
            });

            // Exposure is reported after the row is laid out, using its binding adapter position.
            holder.itemView.post(()->reportItemExposure(bean, holder));
        }

        private void reportItemExposure(ContentBean bean, BaseViewHolder holder){
            trackItemContent(false, bean, holder.getBindingAdapterPosition(), null);

        }

    }


    /**
     * Binds the horizontal forum cards. Every card gets the width chosen in the constructor.
     */
    private class LeaderItemAdapter extends BaseQuickAdapter<CompLeaderList.LeaderBean, BaseViewHolder> {
        private CompLeaderList leaderList;

        public LeaderItemAdapter(CompLeaderList leaderList,int forumsNum) {
            super(R.layout.comp_single_row_09_item_content_people);
            this.leaderList = leaderList;
            // Two forums split the width evenly: (screen − 2×rmrb_dp16 − rmrb_dp8) / 2. For
            // example, with a 1080px screen, rmrb_dp16 = 48px and rmrb_dp8 = 24px, that is (1080 −
            // 96 − 24) / 2 = 480px. One forum fills screen − 2×rmrb_dp16. Any other count uses a
            // fixed rmrb_dp140 and the row scrolls.
            if(forumsNum == 2){
                //屏幕宽度 - 间距 为总距离
                mItemWidth = (int) ((ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2
                        - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp8)) / 2f);
            } else if(forumsNum == 1){
                mItemWidth = (int) (ScreenUtils2.getScreenWidth() - GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp16) * 2);
            }else{
                mItemWidth = (int) GlobalContext.getContext().getResources().getDimension(R.dimen.rmrb_dp140);
            }
        }

        /**
         * Assigned only in the constructor. Each bind reapplies it, because recycled views keep
         * their last width.
         */
        int mItemWidth;

        @Override
        protected void convert(BaseViewHolder helper, CompLeaderList.LeaderBean item) {
            bindLeaderItem(helper, item);
        }

        protected void bindLeaderItem(BaseViewHolder holder, CompLeaderList.LeaderBean bean) {
            // The cast relies on the item view's layout params being RecyclerView.LayoutParams,
            // which holds for views attached to a RecyclerView.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = mItemWidth;
            holder.itemView.setLayoutParams(layoutParams);
            TextView tvTitleStr = holder.itemView.findViewById(R.id.tvTitle);
            tvTitleStr.setText(bean.getFname1());
            TextView tvCompTitleStr = holder.itemView.findViewById(R.id.tvTitleStr);
            tvCompTitleStr.setText(bean.getFname2());
            //回复条数
            TextView tvMsg = holder.itemView.findViewById(R.id.tvMsg);
            // The reply count is formatted, placed into the message, and then only the first
            // occurrence of the formatted number in the text is recolored. For example, "12" at
            // the start of the text colors characters 0 to 2.
            String comp_year_reply_num = NumberFormatter.Companion.getInstance().formatCount(bean.getReplayCount() + "");
            String text = String.format(tvMsg.getContext().getString(R.string.comp_year_reply_num), comp_year_reply_num);

            int changNumber = comp_year_reply_num.length();
            int numIndex = text.indexOf(comp_year_reply_num);
            int numIndexEnd = numIndex + changNumber;
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(tvMsg.getContext(), R.color.res_color_common_C11)),
                    numIndex, numIndexEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvMsg.setText(spannableStringBuilder);

            holder.itemView.setOnClickListener(new BaseClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    // Copies the list's city and province codes onto the bean so the message board
                    // opens for the right area.
                    bean.cityCode = leaderList.getCityCode();
                    bean.provinceCode = leaderList.getProvinceCode();
                    ProcessUtils.goMessageBoardPage(bean, false);
                }
            });
        }


    }


}
