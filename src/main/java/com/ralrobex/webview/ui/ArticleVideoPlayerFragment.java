/*
 * Hosts an inline article video player whose size and position come from an ArticleVideoBean
 * passed in the fragment arguments, and switches it between that inline box, a small floating
 * window and a full-size player. newInstance stores the bean, and initView finds the views and
 * runs initEvent, then initData, which reads the bean and calls createPlayHelper to size the
 * player and install the screen-mode handling that videoLandscape selects. The URL is loaded on
 * the first onResume, and later lifecycle calls pause, resume and release the player. isShowWindow
 * is shared by the mode methods and the listeners: it decides whether the rounded outline is
 * applied and whether early progress shows the thin window seek bar.
 */
package com.ralrobex.webview.ui;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.aliyun.player.source.UrlSource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralrobex.common.base.BaseFragment;
import com.ralrobex.entity.web.ArticleVideoBean;
import com.ralrobex.player.control2.VideoFullScreenManager;
import com.ralrobex.player.control.ControlView;
import com.ralrobex.player.listener.ClickListener;
import com.ralrobex.player.listener.OrientationChangeListener;
import com.ralrobex.player.listener.PlayButtonClickListener;
import com.ralrobex.player.listener.PlayerStopListener;
import com.ralrobex.player.listener.ProgressChangeListener;
import com.ralrobex.player.widget.AliyunRenderView;
import com.ralrobex.player.widget.AliyunScreenMode;
import com.ralrobex.player.widget.VideoAndLivePlayerView;
import com.ralrobex.toolset.ClickThrottle;
import com.ralrobex.toolset.DimenUtil;
import com.ralrobex.toolset.deviceid.ScreenUtils2;
import com.ralrobex.webview.R;
import com.ralrobex.webview.listener.ArticleVideoListener;
import com.ralrobex.webview.listener.ScreenModeChangeListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.calnolor.wheat.ability.util.StringUtils2;
import com.calnolor.wheat.ability.util.ViewUtils;

import java.io.Serializable;

public class ArticleVideoPlayerFragment extends BaseFragment {
  private VideoAndLivePlayerView mPlayerView;
  private ImageView closeBtn;
  private VideoFullScreenManager playHelper;
  private AliyunRenderView mRenderView;//播放器渲染view
  private ScreenModeChangeListener mChangeScreenListener;
  /**
   * Set after the first onResume, so the URL source is loaded only once per fragment instance.
   */
  private boolean isInit = false;
  private ArticleVideoBean articleVideoBean;
  private String playUrl;
  /**
   * Parsed from the bean and left at 0 when the string is not a number. The value 1 selects
   * orientation-listener handling in createPlayHelper and onBack treats 2 specially; every other
   * value uses the custom vertical full-screen toggle.
   */
  private int videoLandscape;
  private ArticleVideoListener articleVideoListener;
  private AppCompatSeekBar windowSeekBar;
  /**
   * True while in floating window mode (setWindowMode). While it is set, mode changes skip
   * applyRoundedOutline and early progress shows the window seek bar.
   */
  private boolean isShowWindow = false;
  private boolean isHavePlay;
  /**
   * Optional outside listener; the internal play-button listener forwards to it after recording
   * isHavePlay.
   */
  PlayButtonClickListener playStateBtnClickListener;

  @Override
  protected int getLayout() {
    return R.layout.fragment_video_play_article;
  }

  /**
   * Only the bean is stored, under the "video_info_obj" key that initData reads back, so the bean
   * must be Serializable to go into the Bundle.
   */
  public static ArticleVideoPlayerFragment newInstance(ArticleVideoBean articleVideoBean) {
    final ArticleVideoPlayerFragment fragment = new ArticleVideoPlayerFragment();
    final Bundle args = new Bundle();
    args.putSerializable("video_info_obj", articleVideoBean);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected void initView(View view) {
    closeBtn = ViewUtils.findView(view, R.id.btn_close);
    mPlayerView = ViewUtils.findView(view, R.id.playerView);
    windowSeekBar=ViewUtils.findView(view, R.id.window_seekbar);
    // The seek bar gets a custom progress drawable and a max of 100, so the progress values that
    // the seek listener in createPlayHelper forwards are read on a 0 to 100 scale.
    Drawable drawable = ContextCompat.getDrawable(getActivity(),
            R.drawable.mglayoutnew_max_video_seekbar);
    windowSeekBar.setProgressDrawable(drawable);
    windowSeekBar.setMax(100);
    mPlayerView.updateControlView();
    // initEvent and initData both use mPlayerView and closeBtn, so they must run after the views
    // are found.
    initEvent();
    initData();
  }

  public void setPlayStateBtnClickListener(PlayButtonClickListener listener){
    playStateBtnClickListener=listener;
  }

  private void initEvent() {
    mPlayerView.setOnPlayStateBtnClickListener(new PlayButtonClickListener() {
      @Override
      public void onPlayBtnClick(int playState) {
        // Records that playback was started from the play button; the stop listener clears it.
        isHavePlay=true;
        if (playStateBtnClickListener!=null){
          playStateBtnClickListener.onPlayBtnClick(playState);
        }
      }
    });
    mPlayerView.setOnStoppedListener(new PlayerStopListener() {
      @Override
      public void onStop() {
        isHavePlay=false;
      }
    });

    closeBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The NBS enter/exit calls bracket the handler and the Sensors call records the click;
        // only the onClose forwarding changes app state.
        NBSActionInstrumentation.onClickEventEnter(view);
        if (articleVideoListener != null) {
          articleVideoListener.onClose();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });

  }

  private void initData() {
    final Bundle arguments = getArguments();
    // Without arguments or a bean the method returns before createPlayHelper, so playHelper and
    // playUrl stay null.
    if (arguments == null) {
      return;
    }
    final Serializable videoInfoObj = arguments.getSerializable("video_info_obj");
    articleVideoBean = (ArticleVideoBean) videoInfoObj;
    if (articleVideoBean == null) {
      return;
    }
    final String videoCoverUrl = articleVideoBean.getVideoCoverUrl();
    if (!StringUtils2.isEmpty(videoCoverUrl)) {
      mPlayerView.setCoverUrl(videoCoverUrl);
    }

    try {
      // A missing or non-numeric value is caught and logged, which leaves videoLandscape at 0 and
      // takes the non-1 branch in createPlayHelper.
      videoLandscape = Integer.parseInt(articleVideoBean.getVideoLandscape());
    } catch (Exception e2) {
      e2.printStackTrace();
    }

    playUrl = articleVideoBean.getVideoUrl();
    createPlayHelper();
  }

  private void setVideoDuration() {
    // Blank or unparsable text leaves duration at 0. The parsed value is multiplied by 1000 before
    // setDuration, so "90" becomes 90000.
    final String videoDuration = articleVideoBean.getVideoDuration();
    long duration = 0;
    if (!StringUtils2.isBlank(videoDuration)) {
      try {
        duration = Long.parseLong(videoDuration);
      } catch (NumberFormatException e) {
      }
    }
    mPlayerView.setDuration(duration * 1000);
  }


  private void createPlayHelper() {
    //设置组件是否显示
    mPlayerView.setTitleBarCanShow(false);
    mPlayerView.setControlBarCanShow(true);

    mPlayerView.setSpecialPlayStateBtnVisible(false);
    // The manager is obtained through the static getInstance and pointed at this fragment's player
    // view and activity. updatePlayerViewMode, isPlaying and onDestroy all go through it.
    playHelper = VideoFullScreenManager.getInstance();
    playHelper.setPlayerView(mPlayerView);
    playHelper.setActivity(getActivity());
    try {
      // Width and height from the bean get 4 added, so "300" gives 304. Any parse failure jumps to
      // the catch and skips all layout and mode setup, but the outline and auto-play steps after
      // the catch still run.
      final int videoViewWidth = Integer.parseInt(articleVideoBean.getPositionWidth()) + 4;
      final int videoViewHeight = Integer.parseInt(articleVideoBean.getPositionHeight()) + 4;
      final int videoViewLeft = Integer.parseInt(articleVideoBean.getPositionLeft());
      final int videoViewTop = Integer.parseInt(articleVideoBean.getPositionTop());
      final ViewGroup.LayoutParams paramsPlayerView = mPlayerView.getLayoutParams();
      // With videoLandscape 1 the player reacts to orientation changes. In portrait, Full mode
      // shows the title bar and drops the rounded outline, while other modes hide the title bar
      // and restore the outline unless window mode is set. Landscape callbacks return without
      // doing anything.
      if (videoLandscape == 1) {
        mPlayerView.setOrientationChangeListener(new OrientationChangeListener() {
          @Override
          public void orientationChange(boolean isPortrait, AliyunScreenMode currentMode) {
            if (!isPortrait) {
              return;
            }

            if (currentMode == AliyunScreenMode.Full) {
              mPlayerView.setTitleBarCanShow(true);
              mPlayerView.removeRoundedOutline();
            } else {
              mPlayerView.setTitleBarCanShow(false);
              if (!isShowWindow) {
                mPlayerView.applyRoundedOutline();
              }
            }

            if (mChangeScreenListener != null) {
              mChangeScreenListener.onChangeToScreenMode(currentMode);
            }
          }
        });
      } else {
        // For every other videoLandscape value, the control view's screen-mode button drives a
        // two-state toggle between the inline box and a full-size player.
        mRenderView = mPlayerView.getAliyunRenderView();
        //控制组件层和渲染层的宽度参数
        mPlayerView.setChildViewWith(videoViewWidth);

        final ControlView controlView = mPlayerView.getControlView();
        mPlayerView.setTitleBarCanShow(false);
        if (controlView != null) {
          controlView.setOnScreenModeClickListener(new ClickListener() {
            // The window and its attributes are captured once, in the initializer, when the
            // listener is created, so getActivity must be non-null during createPlayHelper. Each
            // click edits flags on this same lp object.
            private WindowManager.LayoutParams lp;
            private Window mWindow;
            private AliyunScreenMode currentVerticalMode = AliyunScreenMode.REDUCE;

            {
              lp = getActivity().getWindow().getAttributes();
              mWindow = getActivity().getWindow();
            }

            @Override
            public void onClick() {
              // Rapid repeated clicks return before the state flips, so the mode listener is not
              // notified for them.
              if (ClickThrottle.isFastClick()) {
                return;
              }
              if (currentVerticalMode == AliyunScreenMode.REDUCE) {//切换全屏播放
                currentVerticalMode = AliyunScreenMode.AMPLIFY;
                mPlayerView.removeRoundedOutline();
                //全屏等于屏宽
                if (!ScreenUtils2.hasNavigationBar()) {
                  lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                  mWindow.setAttributes(lp);
                  // Activity全屏显示，但状态栏不会被隐藏覆盖，状态栏依然可见，但Activity顶端布局会被覆盖
                  mWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                }
                // The player params captured before the listener are set to MATCH_PARENT in both
                // directions, and setChildViewWith gets the same value for the control and render
                // layers.
                paramsPlayerView.height = WindowManager.LayoutParams.MATCH_PARENT;
                paramsPlayerView.width = WindowManager.LayoutParams.MATCH_PARENT;
                //控制组件层和渲染层的宽度参数
                mPlayerView.setChildViewWith(WindowManager.LayoutParams.MATCH_PARENT);
                mPlayerView.setVerticalVideoFullBtnClick(currentVerticalMode);
                mPlayerView.setScreenModeBtnVisible(false);
                //全屏后，设置播放进度条可拖动
                mPlayerView.setSeekbarBarCanShow(true);
              } else if (currentVerticalMode == AliyunScreenMode.AMPLIFY) {//切回正常大小播放
                currentVerticalMode = AliyunScreenMode.REDUCE;
                if (!isShowWindow) {
                  mPlayerView.applyRoundedOutline();
                }
                //清除全屏显示的flag
                lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mWindow.setAttributes(lp);
                //清除activity全屏显示的flag
                mWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
                // Reducing restores the padded size computed before the listener was created, for
                // example a width of 304 for a position width of "300".
                paramsPlayerView.height = videoViewHeight; //高度
                paramsPlayerView.width = videoViewWidth; //宽度
                //控制组件层和渲染层的宽度参数
                mPlayerView.setChildViewWith(videoViewWidth);
                mPlayerView.setScreenModeBtnVisible(true);
                mPlayerView.setVerticalVideoFullBtnClick(currentVerticalMode);
              }
              // Runs in either direction. The mode listener then receives the new state: AMPLIFY
              // after enlarging, REDUCE after shrinking.
              mPlayerView.setMoreBtnVisible(false);
              if (mChangeScreenListener != null) {
                mChangeScreenListener.onChangeToScreenMode(currentVerticalMode);
              }
            }
          });
        }
      }
      // Both branches end by applying the padded size to the same params object that the
      // full-screen toggle later edits.
      paramsPlayerView.width = videoViewWidth; //宽度
      paramsPlayerView.height = videoViewHeight; //高度
      mPlayerView.setLayoutParams(paramsPlayerView);
    } catch (Exception e2) {
      e2.printStackTrace();
    }

    // Reached even when parsing above failed; the rounded outline is applied unless floating
    // window mode is already set.
    if (!isShowWindow) {
      mPlayerView.applyRoundedOutline();
    }


    // 自动播放
    mPlayerView.setAutoPlay(true);
    mPlayerView.setOnSeekStartListener(new ProgressChangeListener() {
      public void onSeekStart(int progress) {
      }

      @Override
      public void onProgressChanged(int progress) {
        if (windowSeekBar != null) {
          windowSeekBar.setProgress(progress);
          // Progress is on the 0 to 100 scale. In window mode a value under 5, such as 3 right
          // after start, shows the window seek bar, 100 hides it, and values in between leave
          // visibility unchanged.
          if (progress < 5 && isShowWindow) {
            setWindowSeekBarShow(true);
          } else if (progress == 100) {
            setWindowSeekBarShow(false);
          }
        }

      }
    });
  }

  public VideoAndLivePlayerView getPlayerView() {
    return mPlayerView;
  }

  private void updatePlayerViewMode() {
    if (playHelper != null) {
      playHelper.updateOrientation();
    }
  }

  /**
   * Wraps the URL in an Aliyun UrlSource; onResume calls it on the first resume with playUrl taken
   * from the bean.
   */
  public void initUrlSource(String url) {
    final UrlSource source = new UrlSource();
    source.setUri(url);
    initDataSource(source);
  }

  private void initDataSource(UrlSource source) {
    if (source == null) {
      return;
    }
    // A null source is ignored; otherwise the player is flagged for operator play before the
    // source is handed over.
    mPlayerView.setOperatorPlay(true);
    mPlayerView.setLocalSource(source);
  }

  /**
   * 添加播放view的布局大小的改变回调
   */
  public void setScreenModeChangeListener(ScreenModeChangeListener changeListener) {
    this.mChangeScreenListener = changeListener;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Lets the full-screen manager re-evaluate orientation after a configuration change.
    updatePlayerViewMode();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The source is loaded on the first resume only, using playUrl from initData. The flag is set
    // afterwards, so later resumes just update orientation and resume playback.
    if (!isInit) {
      initUrlSource(playUrl);
    }
    isInit = true;
    updatePlayerViewMode();
    if (mPlayerView != null) {
      mPlayerView.resume();
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    if (mPlayerView != null) {
      // Auto-play is turned off before pausing, and onStop repeats this with the player's onPause.
      // onResume does not turn auto-play back on.
      mPlayerView.setAutoPlay(false);
      mPlayerView.pause();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    if (mPlayerView != null) {
      mPlayerView.setAutoPlay(false);
      mPlayerView.onPause();
    }
  }

  /**
   * 返回键的处理
   */
  public void onBack() {
    if (mPlayerView != null) {
      //播放器处理返回事件
      if (videoLandscape == 2) {
        ControlView controlView = mPlayerView.getControlView();
        if (controlView != null) {
          controlView.performScreenModeClick();
        }
      } else {
        mPlayerView.handleBack();
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Releases the manager, the player and the render view. mRenderView is set only in the non-1
    // branch of createPlayHelper, so it is null otherwise and is skipped.
    if (playHelper != null) {
      playHelper.release();
    }
    if (mPlayerView != null) {
      mPlayerView.release();
    }
    if (mRenderView != null) {
      mRenderView.release();
    }
  }

  /**
   * 改变为悬浮模式
   */
  public void setWindowMode() {
    // Floating mode removes the outline, hides the control bar, shows the special play button, the
    // close button and the window seek bar, and sets a fixed size of 208 by 117 dp converted to
    // pixels.
    isShowWindow = true;
    mPlayerView.removeRoundedOutline();
    mPlayerView.setControlBarCanShow(false);
    mPlayerView.setSpecialPlayStateBtnVisible(true);
    if (closeBtn.getVisibility() == View.GONE) {
      closeBtn.setVisibility(View.VISIBLE);
    }
    setWindowSeekBarShow(true);
    final ViewGroup.LayoutParams layoutParams = mPlayerView.getLayoutParams();
    layoutParams.width = DimenUtil.dipToPx(getContext(), 208.0F);
    layoutParams.height = DimenUtil.dipToPx(getContext(), 117.0F);
    mPlayerView.setLayoutParams(layoutParams);
    updatePlayerViewMode();
  }

  /**
   * 改变为初始小窗体模式
   */
  public void setResumePositionMode() {
    // Restores the bean's width and height without the 4 added in createPlayHelper. Parse errors
    // here are not caught, so the position strings must be numeric.
    isShowWindow = false;
    mPlayerView.applyRoundedOutline();
    mPlayerView.setControlBarCanShow(true);
    mPlayerView.setSpecialPlayStateBtnVisible(false);
    if (closeBtn.getVisibility() == View.VISIBLE) {
      closeBtn.setVisibility(View.GONE);
    }
    setWindowSeekBarShow(false);
    if (articleVideoBean != null) {
      final ViewGroup.LayoutParams layoutParams = mPlayerView.getLayoutParams();
      final int videoViewWidth = Integer.parseInt(articleVideoBean.getPositionWidth());
      final int videoViewHeight = Integer.parseInt(articleVideoBean.getPositionHeight());
      layoutParams.width = videoViewWidth;
      layoutParams.height = videoViewHeight;
      mPlayerView.setLayoutParams(layoutParams);
    }
    updatePlayerViewMode();
  }

  public void setArticleVideoListener(ArticleVideoListener listener) {
    articleVideoListener = listener;
  }

  public boolean isPlaying(){
    // Returns false until createPlayHelper has set up the manager, and after that whatever the
    // manager reports.
    return playHelper!=null?playHelper.isPlaying():false;
  }

  @Override
  protected String getLogTag() {
    return "ArticleVideoPlayerFragment";
  }

  /**
   * Switches between VISIBLE and GONE, so a hidden seek bar takes no layout space. The mode
   * methods and the progress listener both call it.
   */
  public void setWindowSeekBarShow(boolean show) {
    if (windowSeekBar != null) {
      windowSeekBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }
  }
}
