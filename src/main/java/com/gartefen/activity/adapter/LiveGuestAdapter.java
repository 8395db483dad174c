/*
 * Pages a list of guests four to a page in a ViewPager and keeps a row of dot indicators in step
 * with the page count. setDatas must run first: it inflates one page view per page into viewList
 * and adds one dot per page to indicatorLayout. instantiateItem then hands out those ready-made
 * views and fills their four slots from datas, starting at position*4. getCount both returns the
 * page count and stores it in pageSize, which instantiateItem reads to detect the last page.
 * Tapping a guest slot passes that guest's image, name and intro to the registered
 * GuestClickCallBack.
 */
package com.gartefen.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.widget.RoundImageView;
import com.gartefen.entry.Guest;
import com.gartefen.manager.SettingManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;
import com.gartefen.utils.MLog;

import java.util.ArrayList;
import java.util.List;

public class LiveGuestAdapter extends PagerAdapter {
    /**
     * One inflated page per page index; instantiateItem indexes it by position, so its size has to
     * match getCount.
     */
    private List<View> viewList;
    private List<Guest> datas;
    /**
     * Dots in page order, kept in step with viewList by setDatas; index 0 starts out selected.
     */
    private List<ImageView> indicators;
    private LayoutInflater inflater;
    /**
     * Both flags are read once from SettingManager here, so a later settings change does not reach
     * this adapter instance.
     */
    private boolean isOnlyWifi;
    private boolean isNightMode;
    private LinearLayout indicatorLayout;
    private Context context;
    /**
     * Cached by getCount, so instantiateItem depends on getCount having run for the current data.
     */
    private int pageSize;
    private GuestClickCallBack callBack;
    public interface GuestClickCallBack{
        /**
         * Receives the clicked guest's image URL, name and intro text.
         */
        void guestItemClick(String imgUrl,String name,String desc);
    }
    public LiveGuestAdapter(Context context,LayoutInflater inflater,LinearLayout indicatorLayout){
        this.inflater = inflater;
        this.context = context;
        datas = new ArrayList<Guest>();
        viewList = new ArrayList<View>();
        isOnlyWifi = SettingManager.getWifiDownloadImage(context);
        isNightMode = SettingManager.getNightMode(context);
        this.indicatorLayout = indicatorLayout;
        indicators = new ArrayList<>();
    }
    @Override
    public int getCount() {
        // Integer ceiling of size/4. With 9 guests, 9 % 4 is 1, so pageSize is 9/4 + 1 = 3. With 8
        // guests it is exactly 2, and with no guests it is 0.
        if(datas.size() % 4 == 0){
            pageSize = datas.size()/4;
        }else{
            pageSize = datas.size()/4+1;
        }
        return pageSize;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // The default PagerAdapter result, POSITION_UNCHANGED, keeps pages already instantiated in
        // place when notifyDataSetChanged runs.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (viewList != null && viewList.size() > 0) {
            ((ViewPager) container).removeView((View) object);
        }
    }

    @Override
    public Object instantiateItem(View container, final int position) {
        // Stays null when setDatas has never built any page views.
        View view = null;
        if(CheckUtils.isNoEmptyList(viewList)){
            view = viewList.get(position);
            try{
                ((ViewPager) container).addView(view, 0);
                final RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.guest_layout1);
                final RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.guest_layout2);
                final RelativeLayout layout3 = (RelativeLayout) view.findViewById(R.id.guest_layout3);
                final RelativeLayout layout4 = (RelativeLayout) view.findViewById(R.id.guest_layout4);
                final RoundImageView image1= (RoundImageView) view.findViewById(R.id.guest_image1);
                final RoundImageView image2= (RoundImageView) view.findViewById(R.id.guest_image2);
                final RoundImageView image3= (RoundImageView) view.findViewById(R.id.guest_image3);
                final RoundImageView image4= (RoundImageView) view.findViewById(R.id.guest_image4);
                final TextView name1 = (TextView) view.findViewById(R.id.guest_name1);
                final TextView name2 = (TextView) view.findViewById(R.id.guest_name2);
                final TextView name3 = (TextView) view.findViewById(R.id.guest_name3);
                final TextView name4 = (TextView) view.findViewById(R.id.guest_name4);
                final ImageView line1 = (ImageView) view.findViewById(R.id.guest_line1);
                final ImageView line2 = (ImageView) view.findViewById(R.id.guest_line2);
                final ImageView line3 = (ImageView) view.findViewById(R.id.guest_line3);
                final ImageView line4 = (ImageView) view.findViewById(R.id.guest_line4);
                // StyleManager styles each divider line, and the name colours follow the night
                // flag captured in the constructor.
                StyleManager.getInstance().setLiveGuestLine(line1);
                StyleManager.getInstance().setLiveGuestLine(line2);
                StyleManager.getInstance().setLiveGuestLine(line3);
                StyleManager.getInstance().setLiveGuestLine(line4);
                if(isNightMode){
                    name1.setTextColor(context.getResources().getColor(R.color.night_main_title_color));
                    name2.setTextColor(context.getResources().getColor(R.color.night_main_title_color));
                    name3.setTextColor(context.getResources().getColor(R.color.night_main_title_color));
                    name4.setTextColor(context.getResources().getColor(R.color.night_main_title_color));
                }else{
                    name1.setTextColor(context.getResources().getColor(R.color.gov_txt_gray));
                    name2.setTextColor(context.getResources().getColor(R.color.gov_txt_gray));
                    name3.setTextColor(context.getResources().getColor(R.color.gov_txt_gray));
                    name4.setTextColor(context.getResources().getColor(R.color.gov_txt_gray));
                }
                //假如这是最后一页
                //并且最后一页不是4的整数倍
                //那么显示的嘉宾小于4
                int lastPageNum = datas.size()%4;
                // With 8 guests, 8 % 4 is 0, which means the last page is full, so 0 is mapped to
                // 4 slots.
                if(lastPageNum==0){
                    lastPageNum = 4;
                }
                // With 9 guests and pageSize 3, position 2 is the last page and gets
                // currentPageNum 1; positions 0 and 1 get 4.
                boolean isNotLastPage = position < pageSize-1;
                final int currentPageNum = !isNotLastPage ?lastPageNum:4;
                MLog.i("ERE currentPageNum="+currentPageNum+",position="+position+",pageSize="+pageSize);
                int startNum = position*4;
                for(int i=0;i<4;i++){
                    // Stops at the end of the data, so trailing slots on the last page are never
                    // made visible by this loop.
                    if(startNum+i>=datas.size()){
                        break;
                    }
                    Guest guest = datas.get(startNum+i);
                    // A null guest leaves its slot untouched.
                    if(guest!=null){
                        final String imgUrl = guest.getImg();
                        final String name = guest.getName();
                        final String desc = guest.getIntro();
                        switch (i){
                            case 0:
                                layout1.setVisibility(View.VISIBLE);
                                ImageUtils.loadBitmapOnlyWifi(imgUrl,image1, isOnlyWifi, R.drawable.sliding_account_avatar);
                                name1.setText(name);
                                // A slot's divider is shown only when another guest follows it on
                                // the same page. With 6 guests, page 1 has 2 guests, so line1
                                // shows and line2 does not.
                                if(currentPageNum>1){
                                    line1.setVisibility(View.VISIBLE);
                                }
                                layout1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTrace.onClickEvent(v);
                                        if(callBack!=null){
                                            callBack.guestItemClick(imgUrl,name,desc);
                                        }
                                    }
                                });
                                // With exactly one guest, its click runs at once, so the callback
                                // gets that guest without a tap, provided setCallBack ran first.
                                if(datas.size()==1){
                                    layout1.performClick();
                                }
                                break;
                            case 1:
                                layout2.setVisibility(View.VISIBLE);
                                ImageUtils.loadBitmapOnlyWifi(imgUrl,image2,isOnlyWifi, R.drawable.sliding_account_avatar);
                                name2.setText(name);
                                if(currentPageNum>2){
                                    line2.setVisibility(View.VISIBLE);
                                }
                                layout2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTrace.onClickEvent(v);
                                        if(callBack!=null){
                                            callBack.guestItemClick(imgUrl,name,desc);
                                        }
                                    }
                                });
                                break;
                            case 2:
                                layout3.setVisibility(View.VISIBLE);
                                ImageUtils.loadBitmapOnlyWifi(imgUrl,image3,isOnlyWifi, R.drawable.sliding_account_avatar);
                                name3.setText(name);
                                if(currentPageNum>3){
                                    line3.setVisibility(View.VISIBLE);
                                }
                                layout3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTrace.onClickEvent(v);
                                        if(callBack!=null){
                                            callBack.guestItemClick(imgUrl,name,desc);
                                        }
                                    }
                                });
                                break;
                            case 3:
                                layout4.setVisibility(View.VISIBLE);
                                ImageUtils.loadBitmapOnlyWifi(imgUrl,image4,isOnlyWifi, R.drawable.sliding_account_avatar);
                                name4.setText(name);
                                // The fourth slot has no later slot on its page, so its divider
                                // depends only on whether another page follows.
                                if(isNotLastPage){
                                    line4.setVisibility(View.VISIBLE);
                                }
                                layout4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        NBSEventTrace.onClickEvent(v);
                                        if(callBack!=null){
                                            callBack.guestItemClick(imgUrl,name,desc);
                                        }
                                    }
                                });
                                break;
                        }
                    }
                }
            }catch (Exception e){

            }
        }
        return view ;
    }
    public void setDatas(List<Guest> datas){
        this.datas = datas;
        // With an empty list the old page views and dots are left as they were, but getCount now
        // returns 0, so the pager shows nothing.
        if(CheckUtils.isNoEmptyList(this.datas)){
            // getCount here also refreshes pageSize before any page is instantiated.
            int size = getCount();
            viewList = new ArrayList<View>();
            indicatorLayout.removeAllViews();
            indicators.clear();
            // A single page hides the dot row but keeps its space (INVISIBLE, not GONE).
            if(size==1){
                indicatorLayout.setVisibility(View.INVISIBLE);
            }else if(size>1){
                indicatorLayout.setVisibility(View.VISIBLE);
            }
            for(int i=0;i<size;i++){
                View view = inflater.inflate(R.layout.live_guest_item, null);
                viewList.add(view);
                ImageView itemIndicator = new ImageView(context);
                // Each dot is 10 by 10 pixels with 5 pixels on each side, since LayoutParams take
                // raw pixel values.
                LinearLayout.LayoutParams vl = new LinearLayout.LayoutParams(10, 10);
                vl.setMargins(5, 0, 5, 0);
                itemIndicator.setLayoutParams(vl);
                indicatorLayout.addView(itemIndicator);
                indicators.add(itemIndicator);
                if (i == 0) {
                    itemIndicator.setBackgroundResource(R.drawable.point_select);
                } else if (isNightMode) {
                    itemIndicator.setBackgroundResource(R.drawable.point_unselect_night);
                } else {
                    itemIndicator.setBackgroundResource(R.drawable.point_unselect);
                }
            }
        }
        // Runs even for empty data, so the pager recounts its pages either way.
        notifyDataSetChanged();
    }

    public List<Guest> getDatas() {
        return datas;
    }

    public List<ImageView> getIndicators() {
        // Returns the live list, not a copy.
        return indicators;
    }

    public int getIndicatorSize(){
        // Reports 0 when no dots exist.
        return CheckUtils.isNoEmptyList(this.indicators )? this.indicators.size():0;
    }
    public void setCallBack(GuestClickCallBack callBack) {
        this.callBack = callBack;
    }

    public GuestClickCallBack getCallBack() {
        return callBack;
    }
}
