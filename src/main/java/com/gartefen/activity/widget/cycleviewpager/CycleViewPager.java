/*
 * Banner carousel that inflates a layout holding a BaseViewPager, a page counter, a title and a
 * tag view, and shows one image per GroupData. In cycle mode the URL list gets a copy of the last
 * image in front and of the first at the end. onPageSelected maps landing on a copy to the
 * matching real page, and onPageScrollStateChanged jumps there without animation once scrolling
 * stops. Autoplay loops: runnable posts a message to the handler built in initLayout, which
 * advances a page and reposts runnable. The static currentPos map remembers the shown index per
 * group, and setData restores it.
 */
package com.gartefen.activity.widget.cycleviewpager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.adapter.template.AdapterUtils;
import com.gartefen.base.App;
import com.gartefen.entry.GroupData;
import com.gartefen.manager.StyleManager;
import com.gartefen.pdframework.util.CheckUtils;
import com.gartefen.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 轮播图控件
 */
@SuppressLint("NewApi")
public class CycleViewPager extends FrameLayout implements ViewPager.OnPageChangeListener {

    private List<GroupData> infos;//存放ViewPager里面显示的内容
    private ImageCycleViewListener mImageCycleViewListener;
    private BaseViewPager viewPager;
    private BaseViewPager parentViewPager;
    private ViewPagerAdapter adapter;
    private RelativeLayout topLayout;
    private LinearLayout tipsLayout;
    private TextView tip1;
    private TextView tip2;
    private TextView mStatusFlag;//整组样式标识
    private TextView title;
    private CycleViewPagerHandler handler;
    /**
     * Number of real pages: the URL count, minus the two end copies in cycle mode; the counter and
     * the autoplay start both use it.
     */
    private int length;//轮播页数
    /**
     * Read by the adapter and by the autoplay handler; setData replaces this reference with the
     * caller's list.
     */
    private List<String> imageUrls = new ArrayList<String>();
    /**
     * Shared by every instance: last shown real index keyed by the id of a group's first item,
     * written by setIndicator and read back by setData.
     */
    public static Map<String, Integer> currentPos = new HashMap<>();
    private Context context;
    private View mainLayout;
    /**
     * Autoplay interval in milliseconds, also the delay of every reschedule.
     */
    private int time = 5000;
    /**
     * Raw pager index, including the leading copy in cycle mode; clicks and the snap on idle read
     * it.
     */
    private int currentPosition = 0;
    private boolean isScrolling = false;//是否正在滚动
    private boolean isCycle = false;//ViewPager 是否循环播放
    private boolean isWheel = false;//ViewPager 是否轮播
    /**
     * Time of the last user release or autoplay advance; autoplay holds off until about one
     * interval has passed since it.
     */
    private long releaseTime = 0;
    /**
     * Message codes for handler: WHEEL advances a page, WHEEL_WAIT only reschedules.
     */
    private int WHEEL = 100;// 转动
    private int WHEEL_WAIT = 101;//等待
    private float ratio = 0.5625f;

    public CycleViewPager(Context context) {
        super(context);
        this.context = context;
        initLayout();
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initLayout();
    }

    public CycleViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initLayout();
    }

    /**
     * 初始化Views等UI
     */
    public void initLayout() {

        // Inflated with no parent, so layout attributes on its root are ignored, then added to
        // this frame.
        mainLayout = LayoutInflater.from(context).inflate(R.layout.view_cycle_viewpager_contet, null);
        addView(mainLayout);
        viewPager = (BaseViewPager) mainLayout.findViewById(R.id.base_viewPager);
        viewPager.setFixTouch(true);
        topLayout = (RelativeLayout) mainLayout.findViewById(R.id.pic1_type3_layout);
        tipsLayout = (LinearLayout) mainLayout.findViewById(R.id.pic1_type3_tip_group);
        tip1 = (TextView) mainLayout.findViewById(R.id.pic1_type3_gallery_text1);
        tip2 = (TextView) mainLayout.findViewById(R.id.pic1_type3_gallery_text2);
        mStatusFlag = (TextView) mainLayout.findViewById(R.id.pic1_type3_flag_text);
        title = (TextView) mainLayout.findViewById(R.id.pic1_type3_title);
        //设置轮播图的高宽比
        int width = ImageUtils.getTopImageWidth(context);
        // Height follows the fixed ratio: a 1080 px width gives (int) 607.5 = 607 px.
        int height = (int) (width * ratio);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
        viewPager.setLayoutParams(layout);
        // Built on the constructing thread's looper; each handled message reposts runnable, so the
        // loop continues only while imageUrls is not empty.
        handler = new CycleViewPagerHandler(context) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                int size = imageUrls.size();
                if (msg.what == WHEEL && size != 0) {
                    // While the user drags, no page is advanced but the timer is still rescheduled
                    // below.
                    if (!isScrolling) {
                        int max = size + 1;
                        // Next index wraps on the URL count; in cycle mode with 3 items (5 URLs)
                        // index 3 goes to 4, the trailing copy, which onPageSelected maps back to
                        // 1.
                        int position = (currentPosition + 1) % size;
                        viewPager.setCurrentItem(position, true);
                        if (position == max) {
                            viewPager.setCurrentItem(1, false);
                        }
                    }
                    releaseTime = System.currentTimeMillis();
                    // Removing first leaves a single pending runnable so ticks do not pile up.
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, time);
                } else if (msg.what == WHEEL_WAIT && size != 0) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, time);
                }
            }
        };
    }

    /**
     * Both modes set the same indicator background; only the title color depends on night mode.
     */
    private void initStyle() {
        if (StyleManager.getInstance().isNightMode()) {
            tipsLayout.setBackgroundResource(R.drawable.main_tab_paging);
            title.setTextColor(App.getInstance().getResources().getColor(R.color.night_help_title));
        } else {
            tipsLayout.setBackgroundResource(R.drawable.main_tab_paging);
            title.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        }
    }

    /**
     * 传入要显示的数据集合:List<GroupData> list
     * <p>
     * 传入图片监听实例:ImageCycleViewListener listener
     * <p>
     * ImageCycleViewListener: 点击图片后的监听（回调点击事件）
     * <p>
     * 该方法有 list
     */

    public void setData(List<GroupData> list, ImageCycleViewListener listener) {
        // URLs are built from the list, with end copies when isCycle is already set; a single item
        // also switches cycle mode off.
        List<String> urls = initImageUrls(list);
        setData(urls, list, listener);
    }

    /**
     * 该方法有urls list
     *
     * @param urls
     * @param list
     * @param listener
     */
    public void setData(List<String> urls, List<GroupData> list, ImageCycleViewListener listener) {
        setData(urls, list, listener, 0);
    }


    //该方法有urls list
    public void setData(List<String> urls, List<GroupData> list, ImageCycleViewListener listener, int showPosition) {
        initStyle();
        this.mImageCycleViewListener = listener;
        // Listener and items are stored even for an empty list, before the early return leaves the
        // pages as they were.
        this.infos = list;
        if (CheckUtils.isEmptyList(list)) {
            return;
        }
        // When urls is empty the old list stays cleared and the banner is hidden; the handler then
        // ignores its messages and stops reposting.
        imageUrls.clear();
        if (urls.size() == 0) {
            topLayout.setVisibility(View.GONE);
            return;
        }
        this.imageUrls = urls;
        int ivSize = urls.size();
        tip1.setText("");
        // Example: 3 items in cycle mode give 5 URLs, length 3, and tip2 shows 3.
        length = ivSize;
        if (isCycle) {
            length -= 2;
        }
        tip2.setText(length + "");
        if (length <= 1) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
        }
        adapter = new ViewPagerAdapter();
        // The saved index is looked up by the first item's id; with no entry the view starts at 0.
        String id = list.get(0).getId();
        int curPos = 0;
        if (null != currentPos.get(id)) {
            curPos = currentPos.get(id);
        }
        // curPos is still a real index here; the range check and the cycle shift come after the
        // counter and title are set.
        setIndicator(curPos);
        if (curPos < list.size()) {
            GroupData data = list.get(curPos);
            title.setText(data.getShort_title());
            AdapterUtils.showTagView(data.getTags(), mStatusFlag, data.getType());
        }
        viewPager.setOffscreenPageLimit(2);
        viewPager.setOnPageChangeListener(this);
        viewPager.setAdapter(adapter);
        // A saved index out of range falls back to the first page; the check compares with the URL
        // count.
        if (curPos < 0 || curPos >= ivSize) {
            curPos = 0;
        }
        // Skip the leading copy: real index 2 becomes pager index 3.
        if (isCycle) {
            curPos = curPos + 1;
        }
        viewPager.setCurrentItem(curPos);
        // With getItemPosition returning POSITION_NONE, this rebuilds every live page.
        refreshData();
        // Autoplay starts only with at least two real pages; removing first avoids a second loop.
        if (isWheel && length > 1) {
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable, time);
        }
    }

    //init ImageUrls
    private List<String> initImageUrls(List<GroupData> lists) {

        List<String> urls = new ArrayList<String>();

        if (!CheckUtils.isEmptyList(lists)) {
            int size = lists.size();
            // A single item never cycles: it gets one URL and cycle mode is turned off, which
            // setData then sees when computing length.
            if (size == 1) {
                // Only the first image of an item is used; an item without images still gets a
                // page, with an empty URL.
                if (CheckUtils.isNoEmptyList(lists.get(0).getImage()))
                    urls.add(lists.get(0).getImage().get(0));
                else
                    urls.add("");
                setCycle(false);
            } else {
                // Leading copy of the last item, so swiping back from the first real page lands on
                // it.
                if (isCycle) {
                    if (CheckUtils.isNoEmptyList(lists.get(size - 1).getImage()))
                        urls.add(lists.get(size - 1).getImage().get(0));
                    else
                        urls.add("");
                }
                for (int i = 0; i < size; i++) {
                    if (CheckUtils.isNoEmptyList(lists.get(i).getImage()))
                        urls.add(lists.get(i).getImage().get(0));
                    else
                        urls.add("");
                }
                // Trailing copy of the first item, reached by swiping forward from the last real
                // page.
                if (isCycle) {
                    if (CheckUtils.isNoEmptyList(lists.get(0).getImage()))
                        urls.add(lists.get(0).getImage().get(0));
                    else
                        urls.add("");
                }
            }
        }
        return urls;
    }

    /**
     * 设置ViewPager 是否循环播放,默认false
     *
     * @param isCycle
     */
    public void setCycle(boolean isCycle) {
        this.isCycle = isCycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * 是否轮播，默认false
     *
     * @param isWheel
     */
    public void setWheel(boolean isWheel) {
        this.isWheel = isWheel;
        // Enabling or disabling autoplay both force cycle mode while no data is loaded, so call
        // this before setData for the end copies to be built.
        if (imageUrls.isEmpty()) {
            isCycle = true;
        }
        // The loop starts here only if pages are already loaded; otherwise setData starts it.
        if (isWheel && length > 1) {
            handler.postDelayed(runnable, time);
        }
    }

    public boolean isWheel() {
        return isWheel;
    }

    /**
     * 设置滚动间隔时间
     *
     * @param time 毫秒
     */
    public void setTime(int time) {
        this.time = time;
    }

    /**
     * 设置宽高比
     *
     * @param r
     */
    public void setRatio(float r) {
        // Changes only the pager's layout; 0.5 on a 1080 px width gives 540 px.
        int width = ImageUtils.getTopImageWidth(context);
        int height = (int) (width * r);
        RelativeLayout.LayoutParams layout = new RelativeLayout.LayoutParams(width, height);
        viewPager.setLayoutParams(layout);
    }

    /**
     * 刷新视图数据 视图上数据发生改变的时候调用
     */
    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 隐藏自身
     */
    public void hide() {
        topLayout.setVisibility(View.GONE);
    }

    public BaseViewPager getViewPager() {
        return viewPager;
    }

    //自动轮播
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The cast needs the view to be built with an Activity context; once that activity is
            // finishing nothing is sent and the loop ends.
            if (context != null && !((Activity) context).isFinishing()) {
                if (isWheel) {
                    long now = System.currentTimeMillis();
                    // The 500 ms slack lets the regular tick through: with time 5000, a release
                    // 4900 ms ago advances, but 2000 ms after a swipe it only waits another full
                    // interval.
                    if (now - releaseTime > time - 500) {
                        handler.sendEmptyMessage(WHEEL);
                    } else {
                        handler.sendEmptyMessage(WHEEL_WAIT);
                    }
                }
            }
        }
    };


    @Override
    public void onPageScrollStateChanged(int state) {
        // State 1 is dragging; idle (0) and settling (2) both clear isScrolling, but only idle
        // snaps and unlocks.
        if (state == 1) {
            isScrolling = true;
        } else {
            if (state == 0) {
                // A parent pager locked by disableParentViewPagerTouchEvent is unlocked each time
                // this pager comes to rest.
                if (null != parentViewPager) {
                    parentViewPager.setScrollable(true);
                }
                releaseTime = System.currentTimeMillis();
                // Jumps without animation to the index onPageSelected chose, moving off an end
                // copy onto the real page with the same image.
                viewPager.setCurrentItem(currentPosition, false);
            }
            isScrolling = false;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int selected) {
        // Index of the trailing copy. Example with 3 items (5 URLs): selected 0 maps to 3 and 4
        // maps to 1, and position = currentPosition - 1 gives item 2 or 0.
        int max = imageUrls.size() - 1;
        int position = selected;
        this.currentPosition = selected;
        if (isCycle) {
            if (selected == 0) {
                this.currentPosition = max - 1;
            } else if (selected == max) {
                this.currentPosition = 1;
            }
            position = currentPosition - 1;
        }
        setIndicator(position);
        // Guards the item lookup so an index past the items leaves the title and tags unchanged.
        if (position < infos.size()) {
            GroupData data = infos.get(position);
            title.setText(data.getShort_title());
            AdapterUtils.showTagView(data.getTags(), mStatusFlag, data.getType());
        }

    }


    public void setScrollable(boolean enable) {
        viewPager.setScrollable(enable);
    }

    public int getCurrentPostion() {
        return currentPosition;
    }

    /*
设置页码指示
 */
    private void setIndicator(int selectedPosition) {
        // Only an index below length is shown and saved; anything else shows 1 and leaves the map
        // untouched.
        if (length > selectedPosition) {
            tip1.setText((selectedPosition + 1) + "");
            // Keyed by the first item's id, so every view showing that group restores this index.
            currentPos.put(infos.get(0).getId(), selectedPosition);
        } else {
            tip1.setText("1");
        }
    }


    /**
     * The outer pager stays locked until this pager next becomes idle.
     */
    public void disableParentViewPagerTouchEvent(BaseViewPager parentViewPager) {
        if (null != parentViewPager) {
            this.parentViewPager = parentViewPager;
            parentViewPager.setScrollable(false);
        }
    }

    /**
     * 图片点击处理
     */
    public interface ImageCycleViewListener {

        void onImageClick(GroupData info, int position, View imageView);

    }

    /**
     * 轮播图数据适配器
     */
    private class ViewPagerAdapter extends PagerAdapter {

        // 获得size
        @Override
        public int getCount() {

            // Counts the end copies too in cycle mode.
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {

            String url = imageUrls.get(position);
            View v = getImageView(url, context);
            if (mImageCycleViewListener != null) {
                // 给imageview设置监听器
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTrace.onClickEvent(v);
                        // Reports the selected page, not this page's own position, shifted by one
                        // in cycle mode to skip the leading copy.
                        if (isCycle) {
                            mImageCycleViewListener.onImageClick(infos.get(currentPosition - 1), currentPosition - 1, v);
                        } else {
                            mImageCycleViewListener.onImageClick(infos.get(currentPosition), currentPosition, v);
                        }
                    }
                });

            }
            container.addView(v);

            return v;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes notifyDataSetChanged drop and recreate every page.
            return POSITION_NONE;
        }
    }


    /**
     * 生成轮播图单页视图
     *
     * @param url
     * @param context
     * @return
     */
    private View getImageView(String url, Context context) {
        // A new page view is inflated each time the adapter instantiates a page; nothing is
        // reused.
        View view = LayoutInflater.from(context).inflate(R.layout.template_pics_one, null);
        ImageView iv = (ImageView) view.findViewById(R.id.pics_one_img);
        ImageUtils.loadBitmapOnlyWifi(url, iv, App.isOnlyWifiForList, R.drawable.pic_default_new);
        return view;
    }

}
