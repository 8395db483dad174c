/*
 * Turns touches on the player's global touch container into playback actions: a hand-rolled
 * listener sorts each drag into horizontal or vertical, seeks directly on horizontal drags in mode
 * 0, and passes the other events to a GestureDetector whose tap and scroll callbacks toggle
 * playback or controls, like the item, or change brightness and volume. Seek positions also arrive
 * through a LiveDataBus channel and are applied in handleTouch. touchMode, taken from
 * onPageSelected, picks which action each gesture triggers. setTileHolder and setFragment must be
 * called before bindNews, which dereferences both, and bindPlayer supplies the player and its
 * playing flag.
 */
package com.ralrobex.module_player.adapter.tile;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.orhanobut.logger.Logger;
import com.ralrobex.common.ProcessUtils;
import com.ralrobex.common.interact.like.LikeTools;
import com.ralrobex.common.interact.like.callback.LikeCallback;
import com.ralrobex.common.interfaces.MyClickListener;
import com.ralrobex.common.listener.SimpleGestureDetectorListener;
import com.ralrobex.common.perloader.HandlerHelper;
import com.ralrobex.common.util.PDUtils;
import com.ralrobex.common.util.ScreenUtils;
import com.ralrobex.entity.comment.DisplayWorkInfoBean;
import com.ralrobex.entity.custom.video.TouchBean;
import com.ralrobex.entity.response.NewsDetailBean;
import com.ralrobex.livedate.base.LiveDataBus;
import com.ralrobex.module_player.R;
import com.ralrobex.module_player.adapter.tile.base.BaseTile;
import com.ralrobex.module_player.adapter.tile.container.TileContainerManager;
import com.ralrobex.module_player.databinding.LayoutGestureDetectorBinding;
import com.ralrobex.module_player.listplayer.ListPlayerController;
import com.ralrobex.module_player.ui.ShortVideoFragment;
import com.ralrobex.toolset.ScreenUtil;
import com.ralrobex.toolset.image2.ImageLoader;
import com.ralrobex.videoplayer.listener.PlayingStateListener;

/**
 * 手势处理：单击、双击，以及滑动调节亮度、音量和播放进度
 */
public class GestureDetectorTile extends BaseTile<NewsDetailBean, LayoutGestureDetectorBinding>
    implements SimpleGestureDetectorListener {

  /**
   * Created in bindNews, so touches can only reach it once a non-null entity has been bound.
   */
  private GestureDetector gestureDetector;

  /**
   * Used by onScroll to split the screen into thirds; read again in bindNews and after each page
   * selection.
   */
  private double screenWidth, screenHeight;

  // 用于音量调节
  private AudioManager audioManager;

  /**
   * Cached together with audioManager on the first adjustVolume call that gets past the skip
   * counter.
   */
  private float maxVolume;

  private ListPlayerController playerController;
  /**
   * handleTouch acts only while this equals shownPosition, so seek values on the bus move only the
   * page that is both selected and shown.
   */
  private int selectedPosition;
  private int shownPosition;

  private ProgressTile seekController;
  /**
   * Divisor that maps a bus x coordinate to a percent; starts from ScreenUtil and is replaced by
   * the real width in initScreenSize.
   */
  private float tileWidth = ScreenUtil.getScreenWidth();
  private ShortVideoFragment fragment;
  private NewsDetailBean newsDetail;
  /**
   * relId and relType stay "0" only until an entity with rel info is bound; a later entity without
   * it keeps the earlier values.
   */
  private String newsId, newsTitle, relId = "0", relType = "0", channelId;
  /**
   * "1" means already liked, and likeContent sends nothing while it holds.
   */
  public String likeStatus = "0";
  /**
   * With 1, a single tap toggles playback, a double tap likes and scrolls are ignored; with 0, a
   * single tap toggles controls, a double tap toggles playback and drags seek or adjust brightness
   * and volume. With any other value taps do nothing, but scrolls still adjust brightness and
   * volume.
   */
  private int touchMode = 1;

  @Override
  public void initView() {
    // Inflates with attachToRoot true, so the gesture layout is added straight into container.
    binding = LayoutGestureDetectorBinding.inflate(LayoutInflater.from(context), container, true);
  }

  private TileContainerManager tileHolder;

  public void setTileHolder(TileContainerManager holder) {
    tileHolder = holder;
  }

  private LandscapeTouchTile tileCallback;

  public void setTileCallback(LandscapeTouchTile callback) {
    tileCallback = callback;
  }

  public void setSeekController(ProgressTile tile) {
    seekController = tile;
  }

  public void setFragment(ShortVideoFragment fragment) {
    this.fragment = fragment;
  }

  private LikeTile likeTile;

  public void setLikeTile(LikeTile likeTile) {
    this.likeTile = likeTile;
  }

  /**
   * 单击
   *
   * @param e e
   */
  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    // Fires only after the double-tap timeout passes with no second tap, so a double tap never
    // also runs the single-tap action.
    Logger.t("GestureDetectorTile").d("onSingleTapConfirmed");
    handleSingleTap();
    return SimpleGestureDetectorListener.super.onSingleTapConfirmed(e);
  }

  /**
   * 双击
   *
   * @param e e
   */
  @Override
  public boolean onDoubleTap(MotionEvent e) {
    Logger.t("GestureDetectorTile").d("onDoubleTapEvent");
    handleDoubleTap(e);
    return SimpleGestureDetectorListener.super.onDoubleTapEvent(e);
  }

  private boolean isPlaying;

  /**
   * Repeated taps on the thumbs-up view run likeContent; a lone click does nothing here.
   */
  private final MyClickListener.MyClickCallBack clickCallback =
          new MyClickListener.MyClickCallBack() {
            @Override
            public void continuousClick() {
              likeContent();
            }

            @Override
            public void oneClick() {}
          };

  @Override
  public void onPageSelected(int position) {
    super.onPageSelected(position);
    // The page position itself becomes the mode, so position 0 and position 1 behave differently
    // (see touchMode).
    touchMode = position;
    // Posted so the sizes are read after the pending layout pass has run.
    binding.rootView.post(this::initScreenSize);
  }

  private void initScreenSize() {
    screenWidth = ScreenUtils.getRealWidth(context);
    screenHeight = ScreenUtils.getRealHeight(context);
    tileWidth = (float) ScreenUtils.getRealWidth(context);
    Log.e("GestureDetectorTile", "init -> screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);
  }

  public void bindPlayer(ListPlayerController controller) {
    this.playerController = controller;
    // With a null controller or player no listener is registered and isPlaying keeps its last
    // value.
    if (controller != null && controller.player != null) {
      controller.player.setPlayStatusListener(
              new PlayingStateListener() {
                @Override
                public void onPlayingChanged(int orientation, boolean isPlaying) {
                  GestureDetectorTile.this.isPlaying = isPlaying;
                }
              });
    }
  }

  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

  public void onPageShow(int position) {
    Log.i("GestureDetectorTile", "onPageShow position:" + position);
    this.shownPosition = position;
  }

  /**
   * 初始化手势识别器
   *
   * @param entity entity
   */
  public void bindNews(NewsDetailBean entity) {
    // A null entity returns before the detector and any listener are set up, so touches stay
    // unhandled.
    if (entity == null) {
      return;
    }

    screenWidth = ScreenUtils.getRealWidth(context);
    screenHeight = ScreenUtils.getRealHeight(context);
    // 打印手机屏幕宽高
    Log.e("GestureDetectorTile", "init -> screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);

    newsDetail = entity;
    newsId = newsDetail.getNewsId();
    newsTitle = newsDetail.getNewsTitle();
    if (newsDetail.getReLInfo() != null) {
      relId = newsDetail.getReLInfo().getRelId();
      relType = newsDetail.getReLInfo().getRelType();
      channelId = newsDetail.getReLInfo().getChannelId();
    }
    DisplayWorkInfoBean displayWorkInfoBean = newsDetail.getDisplayWorkInfoBean();
    if (displayWorkInfoBean != null) likeStatus = displayWorkInfoBean.getLikeStatus();

    // This tile serves as both the gesture listener and the double-tap listener.
    gestureDetector = new GestureDetector(context, this);
    gestureDetector.setOnDoubleTapListener(this);

    tileHolder.viewHolder.binding.globalTouchContainer.setOnTouchListener(
            new View.OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                // 横向滑动时直接调整播放进度
                if (touchMode == 0 && gestureAxis == 1) {
                  if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    Logger.t("GestureDetectorTile").d("MotionEvent.ACTION_MOVE");
                    float currentX = event.getX();
                    float deltaX = lastTouchX - currentX;
                    if (Math.abs(deltaX) > 1) {
                      if (deltaX > 0) {
                        if (seekController != null) {
                          int progress = seekController.getProgress();
                          seekController.beginSeek(progress - 1);
                        }
                      } else if (seekController != null) {
                        int progress = seekController.getProgress();
                        seekController.beginSeek(progress + 1);
                      }
                    }
                    // Updated on every move, so movements of 1 px or less are dropped rather than
                    // summed.
                    lastTouchX = currentX;
                    tileCallback.showControls();
                    // Consuming the move keeps it from the GestureDetector, so onScroll does not
                    // also run during a horizontal seek.
                    return true;
                  } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    Logger.t("GestureDetectorTile").d("MotionEvent.ACTION_UP");
                    // Posts to the same channel this tile observes, which makes handleTouch call
                    // finishSeek; the -1 x is ignored there. UP and CANCEL do not return and still
                    // reach the handling below.
                    LiveDataBus.getInstance()
                        .getLiveData("app_main_bottom_bar_touch_x")
                        .postValue(new TouchBean(MotionEvent.ACTION_UP, -1));
                    tileCallback.scheduleHideAll();
                  } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Logger.t("GestureDetectorTile").d("MotionEvent.ACTION_CANCEL");
                    LiveDataBus.getInstance()
                        .getLiveData("app_main_bottom_bar_touch_x")
                        .postValue(new TouchBean(MotionEvent.ACTION_CANCEL, -1));
                    tileCallback.scheduleHideAll();
                  }
                }

                // UP clears the axis and origin so the next drag is sorted again from scratch.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                  scheduleHide();
                  gestureAxis = 0;
                  downX = 0;
                  downY = 0;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                  downX = event.getX();
                  downY = event.getY();
                  // Seeds lastTouchX so the first horizontal move is measured from the touch-down
                  // point.
                  lastTouchX = event.getX();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE
                    && gestureAxis == 0) {
                  // 横向滑动超过50像素，记为横向滑动
                  if (Math.abs(event.getX() - downX) > 50) {
                    gestureAxis = 1;
                  }
                  // 纵向滑动超过50像素，记为纵向滑动
                  if (Math.abs(event.getY() - downY) > 50) {
                    gestureAxis = 2;
                  }
                }

                // Returning the detector's result matters on DOWN: onDown returns true, so the
                // view keeps getting the rest of the gesture.
                return gestureDetector.onTouchEvent(event);
              }
            });

    tileHolder.viewHolder.binding.pictureInPictureContainer.setOnTouchListener(
            new View.OnTouchListener() {
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch on the picture-in-picture container so none passes through
                // it.
                return true;
              }
            });

    LiveDataBus.getInstance()
        .getLiveData("app_main_bottom_bar_touch_x", TouchBean.class)
        .observe(
            fragment,
            touchBean -> {
              handleTouch(touchBean);
            });

    if (likeTile != null) {
      likeTile.binding
          .thumbsUpView.setOnClickListener(clickCallback);
    }
  }

  private float lastTouchX;
  private float downX;
  private float downY = 0.0F;

  // 滑动方向：0 未确定，1 横向，2 纵向
  private int gestureAxis = 0;

  /**
   * Maps the bus x to an absolute percent of tileWidth: with tileWidth 1080, x 540 gives 50. It
   * ignores events for pages other than the selected one, and events that arrive while no seek
   * tile is set or the fragment is not visible.
   */
  private void handleTouch(TouchBean touchBean) {
    if (shownPosition != selectedPosition) return;
    int event = touchBean.getEvent();
    float x = touchBean.getX();
    if (seekController == null) {
      return;
    }

    if (!fragment.isRealVisible()){
      return;
    }
    if (event == MotionEvent.ACTION_MOVE) {
      Logger.t("GestureDetectorTile").d("x =" + x);
      int progress = (int) (x / tileWidth * 100);
      seekController.beginSeek(progress);
    } else if (event == MotionEvent.ACTION_UP) {
      seekController.finishSeek();
    } else if (event == MotionEvent.ACTION_CANCEL) {
      seekController.finishSeek();
    }
  }

  private void handleSingleTap() {
    if (touchMode == 1) {
      togglePlayback();
    } else if (touchMode == 0) {
      if (tileCallback != null) {
        tileCallback.toggleControls();
      }
    }
  }

  private void handleDoubleTap(MotionEvent ev) {
    if (touchMode == 1) {
      likeContent();
    } else if (touchMode == 0) {
      togglePlayback();
    }
  }

  /**
   * Decides between pause and start from the cached isPlaying flag, not by asking the player.
   */
  private void togglePlayback() {
    if (playerController != null
        && playerController.player != null
        && playerController.player.getPlayer() != null) {
      if (isPlaying) {
        playerController.player.getPlayer().pause();
      } else {
        playerController.player.getPlayer().start();
      }
    }
  }

  private void likeContent() {
    // The login check runs before the mode check, so a logged-out user is sent to login even in
    // mode 0.
    if (!PDUtils.isLogin()) {
      ProcessUtils.toOneKeyLoginActivity();
      return;
    }
    if(touchMode == 0){
      return;
    }
    // When the bean is present, its status replaces the local one before the already-liked check.
    DisplayWorkInfoBean displayWorkInfoBean = newsDetail.getDisplayWorkInfoBean();
    if (displayWorkInfoBean != null) likeStatus = displayWorkInfoBean.getLikeStatus();
    if ("1".equalsIgnoreCase(likeStatus)) return;

    LikeTools.getInstance()
        .userContentExecuteLike(
            newsId,
                String.valueOf(1),
            relId,
            relType,
            "1".equalsIgnoreCase(likeStatus) ? "0" : "1",
            newsTitle,
            channelId,
            new LikeCallback() {
              @Override
              public void onSuccess(String likeCount, String originCount, String likeTypeId) {
                // Only the local flag and the header tile change on success; a failure leaves
                // everything as it was.
                likeStatus = "1";
                tileHolder.headerTile.clayTile.updateLikeState("1");
                tileHolder.headerTile.clayTile.applyLikeStatus("1");
              }

              @Override
              public void onFailed(String code) {}
            });
  }

  private final int volumeType = 1;
  private final int brightnessType = 2;
  /**
   * Set true when |distanceY| >= |distanceX|, that is, when the scroll is mostly vertical.
   */
  private boolean isHorizontalScroll;

  @Override
  public boolean onDown(MotionEvent e) {
    isHorizontalScroll = false;
    return true;
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    Logger.t("GestureDetectorTile")
        .d(
            "滚动 distanceX:"
                + distanceX
                + ",distanceY:"
                + distanceY
                + ", e1 x:"
                + e1.getX()
                + ", e1 y:"
                + e1.getY());
    if (touchMode == 1) {
      return true;
    }
    if (tileCallback != null && gestureAxis == 2) {
      tileCallback.hideControls();
    }

    // distanceX and distanceY are previous minus current, so a positive distanceY means the finger
    // moved up.
    isHorizontalScroll = Math.abs(distanceY) >= Math.abs(distanceX);

    // The zone is fixed by where the gesture started (e1). With width 1080, x below 360 controls
    // brightness, x above 720 controls volume, and the middle third does nothing.
    if (e1.getX() < screenWidth / 3 && isHorizontalScroll) {
      // 亮度控制
      Logger.t("GestureDetectorTile").d("屏幕左边");
      if (distanceY > 2) {
        adjustBrightness(5);
      } else if (distanceY < -2) {
        adjustBrightness(-5);
      }
    } else if (e1.getX() > screenWidth * 2 / 3 && isHorizontalScroll) {
      // 音量控制
      Logger.t("GestureDetectorTile").d("屏幕右边");
      // Any distanceY of 0.5 or less, including zero, lowers the volume.
      if (distanceY > 0.5) {
        adjustVolume(1);
      } else {
        adjustVolume(-1);
      }
    }

    return true;
  }


  public void adjustBrightness(float delta) {
    // The cast requires context to be an Activity.
    Window window = ((Activity) context).getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // A window that never had its brightness set reports a negative value (the platform "no
    // override"). In that case the system brightness is read as the starting point.
    float currentBrightness = layoutParams.screenBrightness;
    // If the system setting is missing, the value stays negative and the clamp below lifts it to
    // 0.1.
    if (currentBrightness < 0) {
      try {
        currentBrightness = Settings.System.getInt(context.getContentResolver(),
            Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
      } catch (Settings.SettingNotFoundException e) {
        Log.e("GestureDetectorTile", "system brightness not found", e);
      }
    }

    // 根据滑动方向调整亮度
    currentBrightness += delta / 255.0f; // 按 255 级换算为 0~1 的亮度值

    // 设置新的屏幕亮度，确保在0.1到1.0的范围内
    if (currentBrightness > 1.0f) {
      currentBrightness = 1.0f;
    } else if (currentBrightness < 0.1f) {
      currentBrightness = 0.1f;
    }

    layoutParams.screenBrightness = currentBrightness;
    window.setAttributes(layoutParams);
    showIndicator(brightnessType, (int)(currentBrightness * 100));
  }

  /**
   * Only every fifth call that reaches the check changes the volume: calls one to four just count
   * up, and the fifth resets and acts.
   */
  private float volumeSkipCount = 0;

  public void adjustVolume(int orientation) {
    if (playerController == null || playerController.player == null) {
      return;
    }

    if (playerController.player.getPlayer() == null) {
      return;
    }
    if (volumeSkipCount < 4) {
      ++volumeSkipCount;
      return;
    }
    volumeSkipCount = 0;

    if (audioManager == null){
      audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
      maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    // 获取当前音量
    int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

    // With a maximum of 15, 1.5 truncates to a step of 1; a maximum below 10 truncates to 0, so
    // the volume does not move.
    int perVolume = ((int)(maxVolume * 0.1)) * orientation;
    Logger.t("GestureDetectorTile").d("perVolume:" + perVolume);

    // 计算新的音量
    float newVolume = currentVolume + perVolume;
    if (newVolume < 0) {
      newVolume = 0;
    } else if (newVolume > maxVolume) {
      newVolume = maxVolume;
    }

    // 调整音量（0到maxVolume之间的值）
    audioManager.setStreamVolume(
        AudioManager.STREAM_MUSIC, (int) newVolume, AudioManager.FLAG_PLAY_SOUND);

    // For example, a new volume of 8 out of 15 gives 53.
    int progress = (int)(newVolume / maxVolume * 100);

    showIndicator(volumeType, progress);
    Logger.t("GestureDetectorTile").d("curVolume:"+newVolume+",maxVolume:"+maxVolume + ",progress:" + progress);
  }

  /**
   * volumeType shows the mute icon at 0 and the volume icon otherwise; any other type shows the
   * brightness icon.
   */
  public void showIndicator(int type, int progress) {
    binding.adjustLayout.setVisibility(View.VISIBLE);
    if (volumeType == type) {
      if (progress == 0) {
        ImageLoader.getInstance().loadResource(binding.logoImage, R.mipmap.ic_adjust_volume_mute);
      } else {
        ImageLoader.getInstance().loadResource(binding.logoImage, R.mipmap.ic_adjust_volume);
      }
    } else {
      ImageLoader.getInstance().loadResource(binding.logoImage, R.mipmap.ic_adjust_brightness);
    }
    binding.seekBar.setProgress(progress);
  }

  /**
   * 延迟隐藏亮度/音量调节指示器
   *
   */
  public void scheduleHide() {
    // Called on every UP; each call posts its own run, and hiding an already hidden layout has no
    // effect.
    HandlerHelper.main().postDelayed(hideIndicatorTask, 1000);
  }

  private final Runnable hideIndicatorTask =
      new Runnable() {
        @Override
        public void run() {
          binding.adjustLayout.setVisibility(View.GONE);
        }
      };

  @Override
  public void onDestroy() {
    if (context != null) {
      context = null;
    }
    // Removes any pending hide so the runnable no longer touches the binding after destruction.
    HandlerHelper.main().removeCallbacks(hideIndicatorTask);
  }
}
