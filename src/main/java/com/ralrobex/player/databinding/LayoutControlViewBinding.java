/*
 * Wraps the inflated player control layout and hands out typed references to its children.
 * `inflate` builds the layout, optionally adds it to a parent, and then passes the root to `bind`.
 * `bind` looks up each required child by id in a fixed order, and the first lookup that returns
 * null stops the search and raises an error naming that id. Only when every lookup succeeds does
 * the private constructor store the root and all children in final fields. `getRoot` then returns
 * that root.
 */
package com.ralrobex.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.common.widget.MarqueeNormalTextView;
import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.player.R;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * Every public field is non-null because `bind` is the only path to the constructor, and it
 * returns an instance only after every lookup has produced a view.
 */
public final class LayoutControlViewBinding implements ViewBinding {
  /**
   * The view passed to `bind`, cast to `ConstraintLayout`; this is a different field from
   * `contentLayout`, which is the view found under the id `root`.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final ConstraintLayout danmakuSaySomethingLayout;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final DanmakuView danmakuView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView cornerSignImage;

  @NonNull
  public final ImageView danmakuExpressionImage;

  @NonNull
  public final ImageView danmakuOnOffImage;

  @NonNull
  public final ImageView fullScreenButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView playTagImage;

  @NonNull
  public final ImageView pointImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final RoundImageView verifiedImage;

  @NonNull
  public final ImageView wallLiveImage;

  @NonNull
  public final LottieAnimationView followAnimation;

  @NonNull
  public final LottieAnimationView playTagAnimation;

  @NonNull
  public final LinearLayout adjustLayout;

  @NonNull
  public final MarqueeNormalTextView titleTextView;

  @NonNull
  public final RoundImageView headImage;

  /**
   * Found by looking up `R.id.root`. `findViewById` also checks the view it is called on, so if
   * the inflated root itself carries that id, this is the same object as `rootView`.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Declared as a plain `SeekBar`, unlike `seekBar`, which is an `AppCompatSeekBar`; the cast in
   * `bind` relies on the layout declaring matching types.
   */
  @NonNull
  public final SeekBar adjustSeekBar;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final StrokeWidthTextView currentTimeTextView;

  @NonNull
  public final StrokeWidthTextView durationTextView;

  @NonNull
  public final TextView danmakuSaySomethingText;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView multiLiveText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView playTagText;

  @NonNull
  public final TextView viewNumText;

  /**
   * Declared as a plain `View`, so callers get only base `View` methods unless they cast.
   */
  @NonNull
  public final View masterInfoView;

  @NonNull
  public final View tagView;

  /**
   * Called only from `bind`. Many neighbouring parameters share a type, such as eleven consecutive
   * `ImageView`s, so swapping two arguments in the call would still compile but would silently
   * store the wrong views.
   */
  private LayoutControlViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bottomLayout, @NonNull ConstraintLayout danmakuSaySomethingLayout,
      @NonNull ConstraintLayout topLayout, @NonNull DanmakuView danmakuView,
      @NonNull ImageView backButton, @NonNull ImageView cornerSignImage,
      @NonNull ImageView danmakuExpressionImage, @NonNull ImageView danmakuOnOffImage,
      @NonNull ImageView fullScreenButton, @NonNull ImageView logoImage,
      @NonNull ImageView playButton, @NonNull ImageView playTagImage, @NonNull ImageView pointImage,
      @NonNull ImageView shareImage, @NonNull RoundImageView verifiedImage,
      @NonNull ImageView wallLiveImage, @NonNull LottieAnimationView followAnimation,
      @NonNull LottieAnimationView playTagAnimation, @NonNull LinearLayout adjustLayout,
      @NonNull MarqueeNormalTextView titleTextView, @NonNull RoundImageView headImage,
      @NonNull ConstraintLayout contentLayout, @NonNull SeekBar adjustSeekBar,
      @NonNull AppCompatSeekBar seekBar, @NonNull StrokeWidthTextView currentTimeTextView,
      @NonNull StrokeWidthTextView durationTextView,
      @NonNull TextView danmakuSaySomethingText, @NonNull TextView followText,
      @NonNull TextView multiLiveText, @NonNull TextView nameText, @NonNull TextView playTagText,
      @NonNull TextView viewNumText, @NonNull View masterInfoView, @NonNull View tagView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.danmakuSaySomethingLayout = danmakuSaySomethingLayout;
    this.topLayout = topLayout;
    this.danmakuView = danmakuView;
    this.backButton = backButton;
    this.cornerSignImage = cornerSignImage;
    this.danmakuExpressionImage = danmakuExpressionImage;
    this.danmakuOnOffImage = danmakuOnOffImage;
    this.fullScreenButton = fullScreenButton;
    this.logoImage = logoImage;
    this.playButton = playButton;
    this.playTagImage = playTagImage;
    this.pointImage = pointImage;
    this.shareImage = shareImage;
    this.verifiedImage = verifiedImage;
    this.wallLiveImage = wallLiveImage;
    this.followAnimation = followAnimation;
    this.playTagAnimation = playTagAnimation;
    this.adjustLayout = adjustLayout;
    this.titleTextView = titleTextView;
    this.headImage = headImage;
    this.contentLayout = contentLayout;
    this.adjustSeekBar = adjustSeekBar;
    this.seekBar = seekBar;
    this.currentTimeTextView = currentTimeTextView;
    this.durationTextView = durationTextView;
    this.danmakuSaySomethingText = danmakuSaySomethingText;
    this.followText = followText;
    this.multiLiveText = multiLiveText;
    this.nameText = nameText;
    this.playTagText = playTagText;
    this.viewNumText = viewNumText;
    this.masterInfoView = masterInfoView;
    this.tagView = tagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Satisfies the `ViewBinding` contract by returning the same object as `getRootLayout`,
    // widened to `View`.
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing `parent` with `false` lets the inflater use the parent's layout params while
    // returning the layout's own root rather than the parent. Attaching is left to the explicit
    // `addView` below.
    View root = inflater.inflate(R.layout.layout_control_view, parent, false);
    // If `attachToParent` is true while `parent` is null, the `addView` call throws a
    // `NullPointerException`.
    if (attachToParent) {
      parent.addView(root);
    }
    // `bind` runs after the attach, so a missing child throws only after the root has already been
    // added to `parent`.
    return bind(root);
  }

  @NonNull
  public static LayoutControlViewBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labelled block: each `break missingId` skips the successful return and lands on the error
    // path below. For example, if `ivPlay` is absent, the ten lookups before it succeed, `id` is
    // left at `R.id.ivPlay`, and the message ends with the full resource name for `ivPlay`.
    missingId: {
      // The lookup order only decides which missing id is reported when several are absent; the
      // first one in this sequence wins.
      id = R.id.clBottom;
      ConstraintLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.clDanmakuSaySomething;
      ConstraintLayout danmakuSaySomethingLayout = rootView.findViewById(id);
      if (danmakuSaySomethingLayout == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout topLayout = rootView.findViewById(id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.dvdanmaku;
      DanmakuView danmakuView = rootView.findViewById(id);
      if (danmakuView == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivCornerSign;
      ImageView cornerSignImage = rootView.findViewById(id);
      if (cornerSignImage == null) {
        break missingId;
      }

      id = R.id.ivDanmakuExpression;
      ImageView danmakuExpressionImage = rootView.findViewById(id);
      if (danmakuExpressionImage == null) {
        break missingId;
      }

      id = R.id.ivDanmakuOnOff;
      ImageView danmakuOnOffImage = rootView.findViewById(id);
      if (danmakuOnOffImage == null) {
        break missingId;
      }

      id = R.id.ivFullBtn;
      ImageView fullScreenButton = rootView.findViewById(id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView playButton = rootView.findViewById(id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.ivPlayTag;
      ImageView playTagImage = rootView.findViewById(id);
      if (playTagImage == null) {
        break missingId;
      }

      id = R.id.ivPoint;
      ImageView pointImage = rootView.findViewById(id);
      if (pointImage == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView shareImage = rootView.findViewById(id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.ivV;
      RoundImageView verifiedImage = rootView.findViewById(id);
      if (verifiedImage == null) {
        break missingId;
      }

      id = R.id.ivWallLive;
      ImageView wallLiveImage = rootView.findViewById(id);
      if (wallLiveImage == null) {
        break missingId;
      }

      id = R.id.lavFollow;
      LottieAnimationView followAnimation = rootView.findViewById(id);
      if (followAnimation == null) {
        break missingId;
      }

      id = R.id.lavPlayTag;
      LottieAnimationView playTagAnimation = rootView.findViewById(id);
      if (playTagAnimation == null) {
        break missingId;
      }

      id = R.id.llAdJust;
      LinearLayout adjustLayout = rootView.findViewById(id);
      if (adjustLayout == null) {
        break missingId;
      }

      id = R.id.mtvTitle;
      MarqueeNormalTextView titleTextView = rootView.findViewById(id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.rivHeadImg;
      RoundImageView headImage = rootView.findViewById(id);
      if (headImage == null) {
        break missingId;
      }

      // The id `root` is stored under the name `contentLayout`, not in `rootView`.
      id = R.id.root;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.sbAdJust;
      SeekBar adjustSeekBar = rootView.findViewById(id);
      if (adjustSeekBar == null) {
        break missingId;
      }

      // Assigned to an `AppCompatSeekBar`, so the layout must declare this view as that type or a
      // subclass, or the assignment fails with a `ClassCastException`.
      id = R.id.seekBar;
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.swtCurrentTime;
      StrokeWidthTextView currentTimeTextView = rootView.findViewById(id);
      if (currentTimeTextView == null) {
        break missingId;
      }

      id = R.id.swtDuration;
      StrokeWidthTextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.tvDanmakuSaySomething;
      TextView danmakuSaySomethingText = rootView.findViewById(id);
      if (danmakuSaySomethingText == null) {
        break missingId;
      }

      id = R.id.tvFollow;
      TextView followText = rootView.findViewById(id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.tvMultiLive;
      TextView multiLiveText = rootView.findViewById(id);
      if (multiLiveText == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvPlayTag;
      TextView playTagText = rootView.findViewById(id);
      if (playTagText == null) {
        break missingId;
      }

      id = R.id.tvViewNum;
      TextView viewNumText = rootView.findViewById(id);
      if (viewNumText == null) {
        break missingId;
      }

      // Typed as plain `View`, so any widget in the layout with this id satisfies the lookup.
      id = R.id.vMasterInfo;
      View masterInfoView = rootView.findViewById(id);
      if (masterInfoView == null) {
        break missingId;
      }

      id = R.id.vTag;
      View tagView = rootView.findViewById(id);
      if (tagView == null) {
        break missingId;
      }

      // The root is cast here only after all lookups succeed; if the inflated root is not a
      // `ConstraintLayout`, a `ClassCastException` is thrown at this point rather than the
      // missing-view error.
      return new LayoutControlViewBinding((ConstraintLayout) rootView, bottomLayout,
          danmakuSaySomethingLayout, topLayout, danmakuView, backButton, cornerSignImage,
          danmakuExpressionImage, danmakuOnOffImage, fullScreenButton, logoImage, playButton,
          playTagImage, pointImage, shareImage, verifiedImage, wallLiveImage, followAnimation,
          playTagAnimation, adjustLayout, titleTextView, headImage, contentLayout, adjustSeekBar,
          seekBar, currentTimeTextView, durationTextView, danmakuSaySomethingText, followText,
          multiLiveText, nameText, playTagText, viewNumText, masterInfoView, tagView);
    }
    // Reached only through a `break`. It converts the numeric id back to its full resource name so
    // the message identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the absent view as a `NullPointerException`, matching the null that `findViewById`
    // returned for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
