/*
 * Shows the audio group of a news list as a looping ViewPager carousel inside a RecyclerView row.
 * onBindViewHolder picks the group with style "4" and collects one image URL per entry into
 * imageUrl. initUI then builds n+2 card pages from those URLs and installs a fresh
 * ViewPagerAdapter. Selecting either end page records the matching inner page, and when scrolling
 * goes idle the pager jumps there without animation, so swiping never reaches an end. The static
 * mcontext set by newInstance is used to inflate every page.
 */
package com.gartefen.test;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gartefen.activity.R;
import com.gartefen.activity.listener.NewsListItemClickListener;
import com.gartefen.activity.listener.OnPreClickListener;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.entry.NewsGroup;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.SystemManager;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class AudioSubjectViewHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener{
    private boolean mIsChanged = false;
    /**
     * The page to show; it starts at page 1, which the loop logic treats as the first inner page.
     */
    private int mCurrentPagePosition = FIRST_ITEM_INDEX;
    private static final int FIRST_ITEM_INDEX = 1;
    /**
     * Static, so the context most recently given to newInstance is shared by every holder and is
     * what initUI inflates pages with; a holder built only through the constructor relies on an
     * earlier newInstance call.
     */
    private static Context mcontext;
    private ViewPager mViewPager;
    private View cardView;

    private int mCurrentIndex;
    private ArrayList<View> mViewList = new ArrayList<View>();
    private ArrayList<String> imageUrl = new ArrayList<String>();
    private List<GroupData> groupDatas;
    private LinearLayout background;

    private NewsGroup newsGroup;


    public AudioSubjectViewHolder(View itemView) {
        super(itemView);
        mViewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
        background = (LinearLayout) itemView.findViewById(R.id.background);
    }

    public static AudioSubjectViewHolder newInstance(Context context) {
        mcontext = context;
        View itemView = LayoutInflater.from(context).inflate(R.layout.template_base_type_group4_new, null);
        return new AudioSubjectViewHolder(itemView);
    }

    public void onBindViewHolder(ArrayList<NewsGroup> newsGroup, Context context) {
        // When several groups have style "4" the last one wins; when none does, the group from the
        // previous bind is kept.
        for (int i = 0; i < newsGroup.size(); i++) {
            if ("4".equals(newsGroup.get(i).getGroup_style())) {
                this.newsGroup = newsGroup.get(i);
            }
        }

        //清空旧的图片地址
        if(imageUrl.size() != 0){
            imageUrl.clear();
        }

        groupDatas = this.newsGroup.getGroup_data();
        // Exactly one URL per entry, "" when the entry is null or has no image, keeps imageUrl
        // aligned with groupDatas, which instantiateItem indexes with the same modulo.
        for(int i=0; i<groupDatas.size(); i++) {
            if(groupDatas.get(i) != null && groupDatas.get(i).getImage() != null && groupDatas.get(i).getImage().size() > 0) {
                imageUrl.add(groupDatas.get(i).getImage().get(0));
            }else{
                imageUrl.add("");
            }
        }

        initUI();

    }

    private void initUI(){
        //解決刷新出現重複的問題
        if(mViewList.size() != 0){
            mViewList.clear();
        }

        // Builds n+2 pages. For 3 images, i = 0..4 gives positions 0,1,2,0,1. An empty image list
        // builds no pages.
        for (int i = 0; !imageUrl.isEmpty() && i < imageUrl.size() + 2; i++) {
            cardView = LayoutInflater.from(mcontext).inflate(R.layout.item_card_view, null);
            int position = i % imageUrl.size();
            ImageView iv = (ImageView) cardView.findViewById(cn.sharesdk.onekeyshare.R.id.imageView);
            ImageUtils.loadBitmapOnlyWifi(imageUrl.get(position), iv, App.isOnlyWifiForList,R.drawable.pic_audio_default);

            mViewList.add(cardView);

        }

        if (mViewList != null && mViewList.size() > 0) {
            // A new adapter is installed on every bind and the pager returns to
            // mCurrentPagePosition, so a refresh keeps the page the user was on.
            mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
            mViewPager.setOnPageChangeListener(this);
            mViewPager.setCurrentItem(mCurrentPagePosition, false);
            // The limit equals the page count, so all pages stay attached and the end pages
            // already exist when a swipe reaches them.
            mViewPager.setOffscreenPageLimit(mViewList.size());
            mViewPager.setPageMargin(20);

            mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {

                @Override
                public void transformPage(View page, float position) {
                    float v = Math.abs(position);
                    // Height is scaled by 1 - 0.2 * position squared: the centred page (0) stays
                    // at 1.0, while a neighbour at ±1 shrinks to 0.8.
                    float alpha = (float) (0.2 * v * v);
                    page.setScaleY(1 - alpha);
                }
            });
        }

        setStyle(StyleManager.getInstance().isNightMode());
    }


    private void setCurrentDot(int positon) {
        MLog.e("*****", "-----------setCurrentDot p = " + positon);
        // Converts the pager position to a zero-based index, so page 1 gives 0. Negative,
        // out-of-range or unchanged values are ignored, and the method only stores mCurrentIndex.
        int p = positon - 1;
        if (p < 0 || p > mViewList.size() - 1 || mCurrentIndex == p) {
            return;
        }
        mCurrentIndex = p;

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pPosition) {
        mIsChanged = true;
        // With n images there are n+2 pages. For n = 3 the pages show images 0,1,2,0,1 and the
        // size is 5. Selecting page 4 maps to page 1, and selecting page 0 maps to page 3; each
        // pair shows the same image, so the jump is invisible.
        if (pPosition > mViewList.size() - 2) {
            mCurrentPagePosition = FIRST_ITEM_INDEX;
        } else if (pPosition < FIRST_ITEM_INDEX) {
            mCurrentPagePosition = mViewList.size() - 2;
        } else {
            mCurrentPagePosition = pPosition;
        }
        setCurrentDot(mCurrentPagePosition);
    }

    @Override
    public void onPageScrollStateChanged(int pState) {
        // The jump waits for SCROLL_STATE_IDLE so it does not cut into the running swipe
        // animation.
        if (pState == ViewPager.SCROLL_STATE_IDLE) {
            if (mIsChanged) {
                mIsChanged = false;
                mViewPager.setCurrentItem(mCurrentPagePosition, false);
            }
        }
    }

    public void setStyle(boolean isNightMode) {
        if (isNightMode) {
            background.setBackgroundColor(Color.parseColor("#3e4d60"));
        } else {
            background.setBackgroundColor(Color.parseColor("#f6f6f6"));
        }
    }



    //viewPager的PagerAdapter
    class ViewPagerAdapter extends PagerAdapter {

        private List<View> list;    //界面列表

        public ViewPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            if(list != null && list.size() > 0){
                return list.size();
            }else{
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The removed view stays in list and is added back when the pager instantiates that
            // position again.
            container.removeView((View) object);
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages beyond n map back into groupDatas by modulo; for example, page 4 of 5 with 3
            // images uses entry 1.
            int p = position%imageUrl.size();
            final GroupData groupData = groupDatas.get(p);
            if(groupData != null) {
                // The listener is reattached each time the page is instantiated; its pre-click
                // callback records the album click and the news statistic.
                list.get(position).setOnClickListener(new NewsListItemClickListener(mcontext, groupData, new OnPreClickListener() {
                    @Override
                    public void onPreClick(View view) {
                        StatisticUtils.setClickDb("AUDIO_ALBUM_CLICK", StatisticsConstants.getPublicParams());
                        StatisticUtils.setNewsDb("NEWS", groupData.getCategory_id(), SystemManager.CHANNEL_NAME,
                                groupData.getId(), groupData.getShort_title(), "DEFAULT", StatisticsConstants.getPublicParams());
                    }
                }));
            }

            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged recreate every page instead of keeping
            // existing ones.
            return POSITION_NONE;
        }

    }

}
