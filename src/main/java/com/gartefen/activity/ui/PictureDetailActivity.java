/*
 * Shows an article's images in a swipeable pager, one PictureDetailFragment per media entry, with
 * a coloured "current/total title" line and the entry's summary under it. The detail arrives in
 * doGetDetailResponse, which parses it, gives it to the collect button and builds the pager
 * adapter. The adapter's setPrimaryItem then keeps currentPosition up to date, and both the save
 * button and the fling-back gesture read it. Tapping an image toggles the bottom and content
 * panels. The comment badge shows the larger of a locally stored count and the count parsed from
 * the comment response.
 */
package com.gartefen.activity.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.gartefen.activity.R;
import com.gartefen.activity.fragment.PictureDetailFragment;
import com.gartefen.activity.widget.CollectView;
import com.gartefen.activity.widget.PictureGestureRelativeLayout;
import com.gartefen.activity.widget.PictureGestureScrollView;
import com.gartefen.activity.widget.WebImageView;
import com.gartefen.base.App;
import com.gartefen.common.ZoomOutPageTransformer;
import com.gartefen.entry.NewsDetail;
import com.gartefen.entry.Result;
import com.gartefen.gesture.ScrollGestureHelper;
import com.gartefen.http.HttpParseUtils;
import com.gartefen.http.NetTask;
import com.gartefen.imageloader.ImageSaveTask;
import com.gartefen.manager.GuideHelper;
import com.gartefen.manager.NewsDetailManager;
import com.gartefen.manager.StyleManager;
import com.gartefen.manager.comment.CommentDataUtils;
import com.gartefen.manager.controlstatistics.StatisticUtils;
import com.gartefen.manager.controlstatistics.StatisticsConstants;
import com.gartefen.manager.datacounts.DataCountsUtils;
import com.gartefen.pdframework.util.CommonUtils;
import com.gartefen.pdframework.util.CompatUtils;
import com.gartefen.utils.MLog;
import com.gartefen.utils.VoiceUtils;

public class PictureDetailActivity extends DetailActivity implements DetailActivity.onCollectFinishListener,
        WebImageView.WebImageViewTouchListener, View.OnClickListener, VoiceUtils.VoiceCallBack {
    /**
     * Intent extra key. Its value is a string holding a 1-based image number, so "3" opens pager
     * index 2.
     */
    public static final String START_POSITION = "start_position";
    private ViewPager imageListViewPager;
    private WebImageViewAdapter webImageViewAdapter;

    private ImageView btnBack;
    private ImageView btnDown;
    private ImageView mShareView;
    private CollectView btnCollect;
    private LinearLayout commentLayout;
    private TextView mCommentView;
    private ImageView commentView;
    private View commentNumLayout;
    private GuideHelper guideHelper;
    /**
     * Last comment count shown on the badge, the larger of the local and parsed counts.
     */
    private int maxCount;
    /**
     * Pager index of the image on screen, set in setPrimaryItem. downloadImage and the fling
     * gesture read it.
     */
    private int currentPosition = 0;
    /**
     * 1-based start image from the intent. Zero opens the first image.
     */
    private int startPosition = 0;
    private TextView mTitleView, mContentView;

    private PictureGestureScrollView mScrollView;
    private PictureGestureRelativeLayout mContentLayout;
    private RelativeLayout mButtomLayout;
    /**
     * Colours for the counter, total and title parts of the title text, picked by night mode in
     * initView.
     */
    private ForegroundColorSpan spanCurrentCount, spantotalCount, spanTitle;
    private RelativeLayout mCommentEditLayout;
    private int mCurrentPos;
    /**
     * The pager keeps one page on each side of the current one alive.
     */
    private int OFF_SCREEN_PAGE_LIMIT = 1;
    /**
     * Last position whose fragment got onAppear. It starts at -1 so the first primary page always
     * differs from it.
     */
    private int previousPosition = -1;

    @Override
    public void onHandleIntent(Intent intent) {
        try {
            // A missing extra gives null and a non-numeric one fails to parse. Both throw, so
            // either case falls back to 0.
            startPosition = Integer.valueOf(intent.getStringExtra(START_POSITION));
        } catch (Exception e) {
            startPosition = 0;
        }
    }

    @Override
    public void onShow(Bundle savedInstanceState) {
        hideTitleView();
        // initGesture uses imageListViewPager, which must already have been bound by initView
        // through getCenterView.
        initGesture();
    }

    @Override
    protected void back() {
        // Going back is handed to the base class's forward().
        forward();
    }

    @Override
    protected void next() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the voice helper under the "voiceComment" key, which onClick later passes to
        // startVoiceListen.
        createVoice(this, "voiceComment");
        guideHelper = new GuideHelper();
        guideHelper.show(mContext, "guide_voice_comment");
    }

    @Override
    protected android.view.View getCenterView() {
        View view;
        if (StyleManager.getInstance().isNightMode()) {
            view = inflater.inflate(R.layout.layout_picture_detail_night, null);
        } else {
            view = inflater.inflate(R.layout.layout_picture_detail, null);
        }
        // initView binds every view field here, so they are set as soon as the base class asks for
        // the center view.
        initView(view);
        return view;
    }

    @Override
    protected android.view.View getBottomView() {
        return null;
    }

    @SuppressWarnings("deprecation")
    private void initView(View view) {
        btnBack = (ImageView) view.findViewById(R.id.layout_picture_detail_back);
        mShareView = (ImageView) view.findViewById(R.id.text_comment_share);
        btnCollect = (CollectView) view.findViewById(R.id.text_comment_collect);
        btnDown = (ImageView) view.findViewById(R.id.text_comment_down);
        commentLayout = (LinearLayout) view.findViewById(R.id.layout_picture_detail_comment_layout);

        mTitleView = (TextView) view.findViewById(R.id.title);
        mContentView = (TextView) view.findViewById(R.id.content);

        mScrollView = (PictureGestureScrollView) view.findViewById(R.id.scrollView);
        mCommentView = (TextView) view.findViewById(R.id.tv_comment);
        commentNumLayout = view.findViewById(R.id.layout_picture_detail_comment_layout);

        imageListViewPager = (ViewPager) view.findViewById(R.id.image_list);
        imageListViewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        imageListViewPager.setPageMargin(10);
        imageListViewPager.setOffscreenPageLimit(OFF_SCREEN_PAGE_LIMIT);

        mButtomLayout = (RelativeLayout) view.findViewById(R.id.buttom_layout);
        mContentLayout = (PictureGestureRelativeLayout) view.findViewById(R.id.content_layout);
        mCommentEditLayout = (RelativeLayout) view.findViewById(R.id.comment_edit_layout);

        btnBack.setOnClickListener(this);
        mShareView.setOnClickListener(this);
        btnDown.setOnClickListener(this);
        commentLayout.setOnClickListener(this);
        mCommentEditLayout.setOnClickListener(this);
        setOnCollectFinishListener(this);
        // Day and night modes use different colours for the counter, total and title spans.
        if (StyleManager.getInstance().isNightMode()) {
            spanCurrentCount = new ForegroundColorSpan(Color.parseColor("#ea6969"));
            spantotalCount = new ForegroundColorSpan(Color.parseColor("#8ed7f8"));
            spanTitle = new ForegroundColorSpan(Color.parseColor("#8ed7f8"));
        } else {
            spanCurrentCount = new ForegroundColorSpan(Color.parseColor("#dc2121"));
            spantotalCount = new ForegroundColorSpan(Color.parseColor("#fcfcfc"));
            spanTitle = new ForegroundColorSpan(Color.parseColor("#fcfcfc"));
        }
        mCommentView.setOnClickListener(this);
        commentView = (ImageView) view.findViewById(R.id.commentView);
        commentView.setOnClickListener(this);
    }

    public void onCollectFinish(boolean collect) {

    }

    /**
     * Saves the image at currentPosition when it has a non-empty URL and the device is online.
     * Offline it only shows a toast. Any exception thrown along the way is caught, so the tap then
     * does nothing.
     */
    private void downloadImage(ImageSaveTask.OnFinishListener listener) {
        try {
            if (detail.getMedias().get(currentPosition) != null) {
                String url = detail.getMedias().get(currentPosition).getImg_url();
                if (!TextUtils.isEmpty(url)) {
                    if (CommonUtils.isNetworkConnected(App.getInstance())) {
                        // The progress dialog opens before the task starts. The listener passed
                        // from onClick hides it in onFinish.
                        showProgress("下载中");
                        ImageSaveTask task = new ImageSaveTask(url, PictureDetailActivity.this, true,
                                true, listener);
                        // The task runs asynchronously with the URL as its only parameter.
                        CompatUtils.executeAsyncTask(task, new String[] {
                                url
                        });
                    } else {
                        Toast.makeText(PictureDetailActivity.this, "网络连接失败，请检查网络连接！",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing until detail has been set.
     */
    private void initWebImageView() {
        if (detail != null) {
            FragmentManager fm = getSupportFragmentManager();
            webImageViewAdapter = new WebImageViewAdapter(fm, detail);
            try {
                imageListViewPager.setAdapter(webImageViewAdapter);
            } catch (Exception e) {
            }
            MLog.i("initWebImageView startPosition=" + startPosition);
            // startPosition is 1-based. For example, 3 selects item 2, and 0 selects item 0.
            // Passing false jumps there without the scroll animation.
            if (startPosition >= 1) {
                imageListViewPager.setCurrentItem((startPosition - 1), false);
            } else {
                imageListViewPager.setCurrentItem(0, false);
            }
            // The scroll helper is created only once, so a later detail response reuses the
            // existing one.
            if (scrollGestureHelper == null) {
                scrollGestureHelper = new ScrollGestureHelper(mContext, mTitleView, mContentLayout, mScrollView);
                scrollGestureHelper.addHelper();
            }
        }
    }

    /**
     * 图片详情显示部分与隐藏部分单击响应
     */
    public void singleClick() {

        // The two panels are toggled each on its own visibility, so they stay in step only while
        // they share the same state.
        if (mButtomLayout.getVisibility() == View.VISIBLE) {
            mButtomLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_buttom_exit));
            mButtomLayout.setVisibility(View.INVISIBLE);
        } else {
            mButtomLayout.setAnimation(AnimationUtils.loadAnimation(PictureDetailActivity.this,
                    R.anim.panel_buttom_enter));
            mButtomLayout.setVisibility(View.VISIBLE);
        }
        if (mContentLayout.getVisibility() == View.VISIBLE) {
            mContentLayout.setAnimation(AnimationUtils.loadAnimation(this, R.anim.panel_buttom_exit));
            mContentLayout.setVisibility(View.INVISIBLE);
        } else {
            mContentLayout.setAnimation(AnimationUtils.loadAnimation(PictureDetailActivity.this,
                    R.anim.panel_buttom_enter));
            mContentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds "cur/total  content" with three colour spans. For cur "2", total "10" and content
     * "Sky" the text is "2/10  Sky". The current span covers [0,1), the total span covers [1,4)
     * ("/10"), and the title span covers [4,9) (two spaces plus the title).
     */
    private void setTitle(TextView pay, String content, String cur, String total) {
        SpannableString ss = new SpannableString(cur + "/" + total + "  " + content);
        int spanCurStart = 0;
        int spanCurEnd = spanCurStart + cur.length();
        int spanTotalStart = spanCurEnd;
        int spanTotalEnd = spanTotalStart + "/".length() + total.length();
        int spanTitleStart = spanTotalEnd;
        int spanTitleEnd = spanTitleStart + "  ".length() + content.length();
        ss.setSpan(spanCurrentCount, spanCurStart, spanCurEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(spantotalCount, spanTotalStart, spanTotalEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(spanTitle, spanTitleStart, spanTitleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        pay.setText(ss);
    }

    @Override
    public void onClick(android.view.View v) {
        NBSEventTrace.onClickEvent(v);
        switch (v.getId()) {
            case R.id.layout_picture_detail_back:
                back();
                break;
            case R.id.layout_picture_detail_comment_layout:
            case R.id.tv_comment:
                // Opens the comment list only when the detail's comment count is non-empty and
                // above zero.
                if (detail != null && !TextUtils.isEmpty(detail.getComment_count()) && Integer.parseInt(detail.getComment_count()) > 0){
                    jumpToCommentsActivity();
                }
                break;
            case R.id.text_comment_share:
                share();
                break;
            case R.id.text_comment_down:
                StatisticUtils.setClickDb("PHOTO_SAVE_ALBUM_BTN",
                        StatisticsConstants.getPublicParams());
                downloadImage(new ImageSaveTask.OnFinishListener() {

                    @Override
                    public void onFinish(String id, String path) {
                        hideProgress();
                    }
                });
                break;
            case R.id.comment_edit_layout:
                if (detail != null) {
                    // Disabled so repeated taps can't open several editors. onActivityResult
                    // enables it again.
                    mCommentEditLayout.setEnabled(false);
                    startActivityToEditComment(articleId, "", "", "", "", categoryId, articleType,
                            "");
                }
                break;
            case R.id.commentView:
                startVoiceListen(this, "voiceComment");
                break;
            default:
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity result enables the comment entry again.
        if (mCommentEditLayout != null) {
            mCommentEditLayout.setEnabled(true);
        }
    }

    @Override
    public void doGetDetailResponse(String response, String flag, boolean isHit) {
        int errorCode = NewsDetailManager.getInstance().errorCode(response, articleId);
        // Error code 0 parses the detail and builds the pager. Comments are requested for code 0
        // or 2, and only when isHit is true.
        if (response != null ) {
            if (errorCode == 0) {
                try {
                    // If parsing throws, detail keeps its earlier value, and the collect button
                    // and pager are still set up from it.
                    detail = NewsDetailManager.getInstance().getNewsDetailObj(response);
                    MLog.i("P doGetDetailResponse="+detail.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btnCollect.setData(detail);
                initWebImageView();
            }
            if ((errorCode == 0 ||
                    errorCode == 2) && isHit) {
                CommentDataUtils.getInstance(this).getCommentData(NetTask.TAG_GET_DETAIL_COMMENT,articleId, "", 20, true, false, getCommentCallback);
            }
        }
    }

    @Override
    public void onSingleTap(View view, float x, float y) {
        singleClick();
    }

    @Override
    public void doSubscribeResponse(String response, Result result) {

    }

    @Override
    public boolean isLoadingCacheNow() {
        // Always reports that cache loading is in progress.
        return true;
    }

    @Override
    public void getDetailCommentsFinish(String response, String type) {
        if (!TextUtils.isEmpty(response)) {
            // Stores the parsed count in the base class's count field, then updates the badge from
            // it.
            count = HttpParseUtils.parseCommentsCount(response, this);
            showCommentNum(count);
        }
    }

    /**
     * For example, local 3 and parsed "5" show "5评". Local 0 and parsed 0 show empty text. An
     * unparseable json string counts as 0.
     */
    private void showCommentNum(String json) {
        int num = DataCountsUtils.getInstance().getCommentCount(articleId);
        int json_num = 0;
        try {
            json_num = Integer.valueOf(json);
        } catch (Exception e) {
        }
        if (json_num == 0 && num == 0) {
            mCommentView.setText("");
        } else {
            maxCount = Math.max(num, json_num);
            mCommentView.setText(maxCount + "评");
        }
    }

    /**
     * Supplies one fragment per media entry and reports zero pages until newsDetail and its media
     * list are present.
     */
    class WebImageViewAdapter extends FragmentPagerAdapter {
        private NewsDetail newsDetail;

        public WebImageViewAdapter(FragmentManager fm) {
            super(fm);
        }

        public WebImageViewAdapter(FragmentManager fm, NewsDetail detail) {
            super(fm);
            newsDetail = detail;
        }

        /**
         * notifyDataSetChanged makes the pager ask for the count and pages again.
         */
        public void setNewsDetail(NewsDetail detail) {
            this.newsDetail = detail;
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int index) {
            MLog.i("PictureDetailActivity getItem position=" + index);
            PictureDetailFragment fragment = new PictureDetailFragment();
            Bundle args = new Bundle();
            args.putString("image_url", newsDetail.getMedias().get(index).getImg_url());
            MLog.i("getItem url=" + newsDetail.getMedias().get(index).getImg_url());
            args.putInt("pos", index);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // onAppear runs once per change of the primary page, and only after the fragment
            // reports isCreated. Until then previousPosition stays unchanged, so the next call
            // tries again.
            if(previousPosition != position) {
                PictureDetailFragment fragment = (PictureDetailFragment)object;
                if(fragment != null && fragment.isCreated()) {
                    previousPosition = position;
                    fragment.onAppear();
                    // A raised text panel is collapsed and measured again so the new page starts
                    // with it folded.
                    if (scrollGestureHelper != null && scrollGestureHelper.isRaised()) {
                        scrollGestureHelper.collapse();
                        scrollGestureHelper.measure();
                    }
                }
            }
            MLog.i("PictureDetailActivity setPrimaryItem position=" + position);
            if (object instanceof PictureDetailFragment) {
                if (newsDetail != null && newsDetail.getMedias() != null) {
                    currentPosition = position;
                    String title = newsDetail.getTitle();
                    // The shown number is 1-based, so position 0 of 5 media reads "1/5".
                    setTitle(mTitleView, title, currentPosition + 1 + "", newsDetail.getMedias().size() + "");
                    mContentView.setText(newsDetail.getMedias().get(position).getSummary() + "");
                    mCurrentPos = position;
                }
            }
        }

        @Override
        public int getCount() {
            // Returns zero pages when newsDetail or its media list is null.
            return (null != newsDetail && newsDetail.getMedias() != null) ? newsDetail.getMedias().size() : 0;
        }
    }

    private GestureDetector gestureDetector;
    ScrollGestureHelper scrollGestureHelper;

    /**
     * A rightward fling (velocityX above 100) while the first image is shown calls back(). The
     * touch listener returns the detector's result, so only events the detector handles are
     * consumed.
     */
    private void initGesture() {
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            final int X_MOVE_INSTANCE = 0;
            final int X_MOVE_SPEED = 100;

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                boolean result = false;
                if (currentPosition == 0 && velocityX > X_MOVE_SPEED) {
                    PictureDetailActivity.this.back();
                    result = true;
                }
                return result;
            }
        });

        imageListViewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                NBSEventTrace.onTouchEvent(v, event);
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    @Override
    public void onClickConfirm(String voiceStr) {
        // Opens the comment editor with the recognised voice text as its last argument.
        startActivityToEditComment(articleId, "", "", "", "", categoryId, articleType, "", voiceStr);
    }

    @Override
    public void onCancelClick() {

    }
}
