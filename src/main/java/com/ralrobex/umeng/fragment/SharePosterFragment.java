/*
 * Shows a share poster preview. In onCreate it reads a JSON-encoded share record from the fragment
 * arguments. When the view is built, it picks a poster card class from the record's poster type
 * and lets that card bind and render inside a height-limited scroll container. A host can later
 * call createPosterBitmap to draw the rendered card layout into a bitmap, with a loading indicator
 * toggled around the work through the main thread. A registered listener fires when the poster's
 * root layout is tapped, and the remaining lifecycle overrides only forward events to tracking
 * helpers.
 */
package com.ralrobex.umeng.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.networkbench.agent.impl.fragmentadapt.FragmentTrackHelper;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralrobex.common.statusbar.StatusBarCompat;
import com.ralrobex.common.widget.MaxHeightScrollView;
import com.ralrobex.common.widget.progress.PageLoadingView;
import com.ralrobex.entity.custom.share.ShareBean;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.toolset.params.GsonUtils;
import com.ralrobex.umeng.R;
import com.ralrobex.umeng.utils.CommentPosterCard;
import com.ralrobex.umeng.utils.DailyNewsPosterCard;
import com.ralrobex.umeng.utils.ImagePosterCard;
import com.ralrobex.umeng.utils.MasterPosterCard;
import com.ralrobex.umeng.utils.MusicPosterCard;
import com.ralrobex.umeng.utils.NewsPosterCard;
import com.ralrobex.umeng.utils.SharePosterBase;
import com.ralrobex.umeng.utils.SharePosterView2;
import com.ralrobex.umeng.utils.SharePosterView3;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.thread.ThreadPoolUtil;

import java.io.ByteArrayOutputStream;

@NBSInstrumented
public class SharePosterFragment extends Fragment {

    /**
     * Stays null until onCreate parses the arguments; bindPosterData renders nothing while it is
     * null.
     */
    private ShareBean shareBean = null;
    /**
     * Copied from the share record in onCreate and only consulted for poster type 1, where it
     * decides whether the logo is shown.
     */
    private boolean isDark;
    private PageLoadingView loadingView;
    /**
     * Root of the rendered card, kept so createPosterBitmap can size and draw it later; it is null
     * until onCreateView has run.
     */
    private ViewGroup cardLayout;
    /**
     * Optional; with no listener, a tap on the poster root does nothing beyond the tracking calls.
     */
    private OnPosterClickListener clickListener;

    /**
     * 海报点击事件
     */
    public interface OnPosterClickListener {
        void onPosterClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //解析分享数据
        String shareBeanStr = getArguments().getString("shareBean");
        shareBean = GsonUtils.fromJson(shareBeanStr, ShareBean.class);
        isDark = shareBean.isDark();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this, container);
        // Inflated without a parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.fragment_share_poster, null, false);
        loadingView = view.findViewById(R.id.mLoadingView);
        cardLayout = view.findViewById(R.id.card_LLT);
        RelativeLayout rlMain = view.findViewById(R.id.rl_share_poster_main);
        rlMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if(clickListener !=null){
                    clickListener.onPosterClick();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Binding happens here, before the view is attached, so the card is already rendered when
        // onCreateView returns.
        bindPosterData(view);
        NBSFragmentSession.fragmentOnCreateViewEnd(this);
        return view;
    }

    /**
     * 绑定海报卡片
     *
     * @param parent 父视图
     */
    private void bindPosterData(View parent) {
        if (shareBean == null) {
            return;
        }
        LinearLayout cardLayout = parent.findViewById(R.id.card_LLT);
        MaxHeightScrollView scrollView = parent.findViewById(R.id.sl_card_LLT);
        // Caps the scroll area so a tall card cannot push the title row and bottom action area off
        // screen; content beyond the cap scrolls.
        scrollView.setMaxHeight(calculateMaxCardHeight());
        SharePosterBase cardView = createPosterTemplate();
        // The card must bind its views into the layout before it receives the record, the logo
        // flag and the render call.
        cardView.bindViews(getContext(), cardLayout);
        cardView.setShareBean(shareBean);
        // The logo is shown only for type 1 on a dark theme; every other type hides it, including
        // unknown types that are rendered with the type 1 card.
        if (shareBean.getShowPosterType() == 1) {
            if (isDark) {
                cardView.setShowLogo(true);
            } else {
                cardView.setShowLogo(false);
            }
        } else {
            cardView.setShowLogo(false);
        }
        cardView.render();
    }

    /**
     * Maps each poster type from 1 to 8 to one card class; any other value, such as 0 or 9, falls
     * back to the same card as type 1.
     */
    private SharePosterBase createPosterTemplate() {
        SharePosterBase cardView;
        if (shareBean.getShowPosterType() == 1) {
            cardView = new SharePosterView2();
        } else if (shareBean.getShowPosterType() == 2) {
            cardView = new MasterPosterCard();
        } else if (shareBean.getShowPosterType() == 3) {
            cardView = new CommentPosterCard();
        } else if (shareBean.getShowPosterType() == 4) {
            cardView = new NewsPosterCard();
        } else if (shareBean.getShowPosterType() == 5) {
            cardView = new MusicPosterCard(false);
        } else if(shareBean.getShowPosterType() == 6) {
            cardView = new DailyNewsPosterCard(false);
        } else if(shareBean.getShowPosterType() == 7){
            cardView = new ImagePosterCard();
        } else if(shareBean.getShowPosterType() == 8){
            cardView = new SharePosterView3(false);
        } else {
            cardView = new SharePosterView2();
        }
        return cardView;
    }

    private void beginLoading() {
        showLoading();
    }

    /**
     * Draws the card layout, as currently laid out, into a new bitmap sized from that layout
     * rather than from the width and height arguments. If the layout is null or has a zero width
     * or height, the exception is caught and null is returned, and the end-loading post is then
     * skipped.
     */
    public Bitmap createPosterBitmap(int width, int height) {
        Bitmap posterBitmap = null;
        try {
            // Posted instead of called directly, so the indicator is changed on the main thread
            // even when this method runs on another thread.
            ThreadPoolUtil.postToMainThread(this::beginLoading);
            posterBitmap = Bitmap.createBitmap(cardLayout.getWidth(), cardLayout.getHeight(), Bitmap.Config.ARGB_8888);
            //PNG是无损压缩，不支持设置质量（60忽略不计）
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            posterBitmap.compress(Bitmap.CompressFormat.PNG, 60, outputStream);
            Canvas canvas = new Canvas(posterBitmap);
            // ARGB_8888 uses four bytes per pixel, so a 1000 by 2000 px card needs about 8 MB.
            cardLayout.draw(canvas);
            ThreadPoolUtil.postToMainThread(this::endLoading);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return posterBitmap;
    }

    private void endLoading() {
        hideLoading();
    }

    private void showLoading() {
        // The GONE check makes repeated calls no-ops, so an indicator that is already visible does
        // not restart its animation.
        if (loadingView != null && loadingView.getVisibility() == View.GONE) {
            loadingView.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    private void hideLoading() {
        // Only acts when the indicator is visible, so hiding twice or hiding before any show does
        // nothing.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
            loadingView.stopLoading();
        }
    }

    /**
     * 计算卡片的最大高度
     * 屏幕高度 - 状态栏高度 - 顶部的标题部分高度 - 底部的操作部分高度
     *
     * @return 卡片的最大高度
     */
    private int calculateMaxCardHeight() {
        // For a 2400 px screen with a 96 px status bar at density 3, 56 dp and 88 dp become 168
        // and 264 px, giving 2400 - 96 - 168 - 264 = 1872 px.
        int maxHeight = 0;
        int shareBottomHeight = DimenUtil.dipToPxWithApp(88f);//底部高度
        int shareTopHeight = DimenUtil.dipToPxWithApp(56f);//顶部标题行的高度
        maxHeight = ScreenUtils2.getScreenHeight() - StatusBarCompat.getStatusBarHeight(getActivity()) - shareTopHeight - shareBottomHeight;
        return maxHeight;
    }

    /**
     * Can be set before or after the view exists, because the click handler reads this field at
     * tap time.
     */
    public void setPosterClickListener(OnPosterClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * This and the following lifecycle overrides call through to super and report the event to the
     * tracking helpers.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        // The begin and end calls wrap super so the resume step is measured; onStart follows the
        // same order.
        NBSFragmentSession.fragmentResumeBegin(this);
        super.onResume();
        NBSFragmentSession.fragmentResumeEnd(this);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onStart() {
        NBSFragmentSession.fragmentStartBegin(this);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
        com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
