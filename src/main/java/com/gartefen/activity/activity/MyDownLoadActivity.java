/*
 * Hosts two pager pages, the audio and video download lists, under one title bar that has an
 * edit/cancel button, a select-all button and a back button. The fragments report back through
 * listener callbacks whether they have data and whether every item is selected. The activity uses
 * those reports to show or hide the edit button, and it keeps isEdit and isAll. It sends edit and
 * select-all commands to whichever fragment belongs to the current page, as tracked in curentItem.
 * initArgs must run before initView, because the adapter built in initView reads the fragments
 * list and the frag1/frag2 fields.
 */
package com.gartefen.activity.activity;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gartefen.activity.R;
import com.gartefen.activity.base.BaseSoundProgressActivity;
import com.gartefen.activity.db.entity.TabFragMainBeanItemBean;
import com.gartefen.activity.fragment.MyDownloadAudioFragment;
import com.gartefen.activity.fragment.MyDownloadVideoFragment;
import com.gartefen.activity.view.MyViewPager;
import com.gartefen.activity.view.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地文件管理
 */
public class MyDownLoadActivity extends BaseSoundProgressActivity implements MyDownloadAudioFragment.OnFragmentListener, MyDownloadVideoFragment.OnVideoFragmentListener {
    /**
     * Shown in portrait and hidden in landscape by onConfigurationChanged, together with the tab
     * strip.
     */
    private LinearLayout titleBarLayout;

    private TextView editButn;//编辑；取消按钮

    private PagerSlidingTabStrip tabLaout;
    private MyViewPager viewPager;

    private boolean isAll = false;//是否全选
    private ImageView back;//返回键
    private TextView alledit;//全选键

    /**
     * Starts from the "index" intent extra and is updated in onPageSelected. Every edit and
     * select-all command uses it to choose frag1 (0) or frag2 (1).
     */
    private int curentItem;//当前viewpager的index
    private MyDownloadAudioFragment frag1;//音频
    private MyDownloadVideoFragment frag2;//视频
    private List<Fragment> fragments;

    String[] titles = {"音频", "视频"};

    private boolean isEdit = false;//编辑状态
    /**
     * Cached "has data" flags for each page. onPageSelected reads them to restore the edit button
     * when the user switches pages. They are written directly when a fragment reports while its
     * page is not showing.
     */
    private boolean isEndable1;//音频fragment是否有数据
    private boolean isEndable2;//视频fragment是否有数据

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_my_download);
        // Order matters here: initView creates the pager adapter, and that adapter reads the
        // fragments list that initArgs builds.
        initArgs();
        initView();
    }

    @Override
    public void initArgs() {
        super.initArgs();
        // A missing extra gives 0, so the audio page opens; 1 opens the video page.
        curentItem = getIntent().getIntExtra("index", 0);
        fragments = new ArrayList<Fragment>();
        isCanShowAudioView = true;
        // The same instances go into the adapter's list and the frag1/frag2 fields, so commands
        // reach the fragments the pager actually shows.
        frag1 = new MyDownloadAudioFragment();
        frag2 = new MyDownloadVideoFragment();
        fragments.add(frag1);
        fragments.add(frag2);
    }


    @Override
    public void initView() {
        super.initView();
        back = (ImageView) findViewById(R.id.back);
        editButn = (TextView) findViewById(R.id.editDown);
        alledit = (TextView) findViewById(R.id.alledit);
        alledit.setOnClickListener(this);
        editButn.setOnClickListener(this);
        back.setEnabled(true);
        // Select-all stays disabled and back stays enabled until edit() switches into edit mode.
        alledit.setEnabled(false);

        back.setOnClickListener(this);
        tabLaout = (PagerSlidingTabStrip) findViewById(R.id.act_my_download_tabLayout);
        viewPager = (MyViewPager) findViewById(R.id.act_my_download_vp);
        titleBarLayout = (LinearLayout) this.getViewById(R.id.template_container);//详情标题布局

        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        tabLaout.setViewPager(viewPager);
        // selectFirst marks the first tab, then setCurrentItem moves to the requested page. For
        // index 1 this fires onPageSelected(1) once the listener exists; the listener is added
        // only below, so the initial jump does not go through it.
        tabLaout.selectFirst();
        viewPager.setCurrentItem(curentItem);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Each page switch reloads the selected fragment's data. It then shows or hides
                // the edit button from that page's cached flag. When there is no data, it also
                // hides select-all and restores back.
                curentItem = position;
                if (position == 0) {
                    frag1.loadData();
                    if (isEndable1) {
                        editButn.setVisibility(View.VISIBLE);
                    } else {
                        editButn.setVisibility(View.GONE);
                        alledit.setVisibility(View.GONE);
                        alledit.setEnabled(false);
                        back.setVisibility(View.VISIBLE);
                        back.setEnabled(true);
                    }
                } else {
                    frag2.loadData();
                    if (isEndable2) {
                        editButn.setVisibility(View.VISIBLE);
                    } else {
                        editButn.setVisibility(View.GONE);
                        alledit.setVisibility(View.GONE);
                        alledit.setEnabled(false);
                        back.setVisibility(View.VISIBLE);
                        back.setEnabled(true);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onRefreshProgress(TabFragMainBeanItemBean currentPlayInfoBean) {

    }

    @Override
    protected void onPlayChange(TabFragMainBeanItemBean currentPlayInfoBean) {

    }

    @Override
    protected void onPlayFinish() {
        // Only the audio fragment's adapter is refreshed when playback finishes; the video page is
        // not touched.
        Log.e("MyDown", "onPlayFinish: ");
        frag1.updateAdapter();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.alledit://全选
                // Each click flips isAll and the icon. The audio page receives the new state,
                // while the video page gets setAllEdit() or setNoAllEdit().
                if (!isAll) {
                    isAll = !isAll;
                    Drawable drawable = getResources().getDrawable(R.drawable.my_download_check);
                    alledit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    if (curentItem == 0) {
                        frag1.editAll(true);
                    } else if (curentItem == 1) {
                        frag2.setAllEdit();
                    }
                } else {
                    isAll = !isAll;
                    final Drawable drawable = getResources().getDrawable(R.drawable.my_down_load_uncheck);
                    alledit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    if (curentItem == 0) {
                        frag1.editAll(false);
                    } else if (curentItem == 1) {
                        frag2.setNoAllEdit();
                    }
                }
                break;
            case R.id.editDown:
                edit();
                break;
        }
    }

    @Override
    public void onFragmentAction(boolean isAll) {
        // Only the select-all icon follows the fragment's report; the isAll field is not changed
        // here.
        setisAll(isAll);
    }

    @Override
    public void setEditAudioEnable(boolean isEdit) {
        // When the audio page is showing, the report is applied to the buttons at once. Otherwise
        // it is only cached in isEndable1 until onPageSelected(0).
        tabLaout.setNope(true);
        if (viewPager.getCurrentItem() == 0) {
            setEditBtnEnable1(isEdit);
        } else {
            isEndable1 = isEdit;
        }
    }

    @Override
    public void onVideoFragmentAction(boolean isAll) {
        setisAll(isAll);
    }

    @Override
    public void setVideoEditEnable(boolean isEdit) {
        tabLaout.setNope(true);
        // This mirrors setEditAudioEnable for the video page: it applies the report at once on
        // page 1, or caches it in isEndable2.
        if (viewPager.getCurrentItem() == 1) {
            setEditBtnEnable2(isEdit);
        } else {
            isEndable2 = isEdit;
        }
    }

    /**
     * 是否设置已全部选择
     *
     * @param isAll
     */
    private void setisAll(boolean isAll) {
        // This changes the icon only; it does not change the isAll field or any fragment.
        if (isAll) {
            Drawable drawable = getResources().getDrawable(R.drawable.my_download_check);
            alledit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            final Drawable drawable = getResources().getDrawable(R.drawable.my_down_load_uncheck);
            alledit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    /**
     * 编辑完成或取消
     */
    private void edit() {
        // The button text is the mode switch: "编辑" enters edit mode and any other text leaves it.
        // Entering disables pager swiping, hides back and shows select-all. It then tells only the
        // current page's fragment to start editing; the audio fragment also gets showBottom().
        if (editButn.getText().equals("编辑")) {
            tabLaout.setNope(false);
            viewPager.setIsCanScroll(false);
            editButn.setText("取消");
            back.setVisibility(View.GONE);
            back.setEnabled(false);
            alledit.setEnabled(true);
            alledit.setVisibility(View.VISIBLE);
            isEdit = true;
            if (curentItem == 0) {
                frag1.edit(isEdit);
                frag1.showBottom();
            } else {
                frag2.setEidt(isEdit);
            }
        } else {
            tabLaout.setNope(true);
            viewPager.setIsCanScroll(true);
            isEdit = false;
            // isAll is reset so that the next select-all click starts from unchecked, matching the
            // icon that is reset below.
            isAll = false;
            if (curentItem == 0) {
                // On the audio page, leaving edit mode turns editing off, clears every selection
                // through editAll(false) and then calls hitBottom().
                frag1.edit(isEdit);
                frag1.editAll(isEdit);
                frag1.hitBottom();
            } else {
                // The video fragment gets setEidt(false) and then setNoAllEdit() to drop its
                // selections.
                frag2.setEidt(isEdit);
                //取消所有选中的记录
                frag2.setNoAllEdit();
            }
            back.setVisibility(View.VISIBLE);
            back.setEnabled(true);
            final Drawable drawable = getResources().getDrawable(R.drawable.my_down_load_uncheck);
            alledit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            alledit.setVisibility(View.GONE);
            alledit.setEnabled(false);
            editButn.setText("编辑");
        }

    }

    /**
     * 音频编辑
     *
     * @param isEndable 是否显示编辑按钮
     */
    public void setEditBtnEnable1(boolean isEndable) {
        // The flag is cached before the UI changes, so onPageSelected later sees the same value.
        isEndable1 = isEndable;
        Log.e("isEndable", "setEditBtnEnable1: " + isEndable);
        if (isEndable) {
            Log.e("isEndable", "显示编辑按钮");
            editButn.setVisibility(View.VISIBLE);
        } else {
            Log.e("isEndable", "隐藏编辑按钮");
            // When the audio list has no data, the title bar is forced out of edit mode. Swiping
            // is re-enabled, "取消" goes back to "编辑", select-all is hidden, back is restored and
            // isEdit is cleared, so the back key finishes the activity again. Only the activity's
            // state changes; no command is sent to the fragment.
            viewPager.setIsCanScroll(true);
            if (editButn.getText().equals("取消")) {
                editButn.setText("编辑");
            }
            editButn.setVisibility(View.GONE);
            alledit.setVisibility(View.GONE);
            alledit.setEnabled(false);
            back.setVisibility(View.VISIBLE);
            back.setEnabled(true);
            isEdit = false;
        }

    }

    /**
     * 视频编辑
     *
     * @param isEndable 是否显示编辑按钮
     */
    public void setEditBtnEnable2(boolean isEndable) {
        isEndable2 = isEndable;
        if (isEndable) {
            editButn.setVisibility(View.VISIBLE);
        } else {
            // This is the same forced exit from edit mode as setEditBtnEnable1, here for when the
            // video list has no data.
            viewPager.setIsCanScroll(true);
            if (editButn.getText().equals("取消")) {
                editButn.setText("编辑");
            }
            editButn.setVisibility(View.GONE);
            alledit.setVisibility(View.GONE);
            alledit.setEnabled(false);
            back.setVisibility(View.VISIBLE);
            back.setEnabled(true);
            isEdit = false;
        }

    }

    /**
     * Serves the prebuilt fragments in list order, so pager position 0 is audio and 1 is video,
     * and titles[position] lines up with them. getCount returns the list size, which is 2.
     */
    private class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int currentOrientation = newConfig.orientation;
        // Any orientation other than portrait hides both the title bar and the tab strip.
        if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            titleBarLayout.setVisibility(View.VISIBLE);
            tabLaout.setVisibility(View.VISIBLE);
        } else {
            titleBarLayout.setVisibility(View.GONE);
            tabLaout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key in edit mode only leaves edit mode. Unlike edit(), this path leaves isAll
        // unchanged, does not call frag1.editAll(false) and does not call frag2.setNoAllEdit().
        // Outside edit mode it finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 拦截BACK按键
            if (isEdit) {
                isEdit = false;
                tabLaout.setNope(true);
                viewPager.setIsCanScroll(true);
                if (curentItem == 0) {
                    frag1.edit(isEdit);
                    frag1.hitBottom();
                } else {
                    frag2.setEidt(isEdit);
                }
                back.setVisibility(View.VISIBLE);
                back.setEnabled(true);
                final Drawable drawable = getResources().getDrawable(R.drawable.my_down_load_uncheck);
                alledit.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                alledit.setVisibility(View.GONE);
                alledit.setEnabled(false);
                editButn.setText("编辑");


            } else {
                this.finish();
            }
        }
        return false;
    }

}
