/*
 * Binds the layout_seekbar_tile layout, whose ConstraintLayout root holds a seek bar, time texts,
 * full-screen and change-small buttons, and a background view. Six of these views are paired with
 * a view whose id ends in Loading. inflate builds the tree and hands it to bind. bind casts the
 * root, then finds fifteen required views one by one and stops at the first missing id. The root
 * is stored twice, as the private rootView and the public rootContainer.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.DYVideoLoadingView;
import com.ralrobex.module_player.R;

public final class LayoutSeekbarTileBinding implements ViewBinding {
  /**
   * Same object as rootContainer; it is kept private and exposed through getRootLayout and
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public alias of the root, set from the same cast in bind.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * Looked up by the id dylvBufferint, which is the first id bind checks.
   */
  @NonNull
  public final DYVideoLoadingView bufferingView;

  @NonNull
  public final ImageView changeSmallButton;

  /**
   * Each ...Loading field is a separate view found by its own id. The layout must declare both
   * members of every pair, or bind fails.
   */
  @NonNull
  public final ImageView changeSmallButtonLoading;

  @NonNull
  public final ImageView playFullScreenButton;

  @NonNull
  public final ImageView playFullScreenButtonLoading;

  @NonNull
  public final LinearLayout fullScreenPlayLayout;

  @NonNull
  public final LinearLayout fullScreenPlayLoadingLayout;

  @NonNull
  public final LinearLayout rootContentLayout;

  @NonNull
  public final LinearLayout rootContentLoadingLayout;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView playTimeSecondText;

  @NonNull
  public final TextView playTimeSecondLoadingText;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final TextView totalTimeLoadingText;

  /**
   * Typed as a plain View, so a view of any class under the id vBackground satisfies the lookup.
   */
  @NonNull
  public final View background;

  /**
   * bind passes the root for both of the first two parameters. The constructor is private, so
   * instances come only from bind.
   */
  private LayoutSeekbarTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer,
      @NonNull DYVideoLoadingView bufferingView, @NonNull ImageView changeSmallButton,
      @NonNull ImageView changeSmallButtonLoading, @NonNull ImageView playFullScreenButton,
      @NonNull ImageView playFullScreenButtonLoading,
      @NonNull LinearLayout fullScreenPlayLayout,
      @NonNull LinearLayout fullScreenPlayLoadingLayout, @NonNull LinearLayout rootContentLayout,
      @NonNull LinearLayout rootContentLoadingLayout, @NonNull AppCompatSeekBar seekBar,
      @NonNull TextView playTimeSecondText, @NonNull TextView playTimeSecondLoadingText,
      @NonNull TextView totalTimeText, @NonNull TextView totalTimeLoadingText,
      @NonNull View background) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.bufferingView = bufferingView;
    this.changeSmallButton = changeSmallButton;
    this.changeSmallButtonLoading = changeSmallButtonLoading;
    this.playFullScreenButton = playFullScreenButton;
    this.playFullScreenButtonLoading = playFullScreenButtonLoading;
    this.fullScreenPlayLayout = fullScreenPlayLayout;
    this.fullScreenPlayLoadingLayout = fullScreenPlayLoadingLayout;
    this.rootContentLayout = rootContentLayout;
    this.rootContentLoadingLayout = rootContentLoadingLayout;
    this.seekBar = seekBar;
    this.playTimeSecondText = playTimeSecondText;
    this.playTimeSecondLoadingText = playTimeSecondLoadingText;
    this.totalTimeText = totalTimeText;
    this.totalTimeLoadingText = totalTimeLoadingText;
    this.background = background;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static LayoutSeekbarTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_seekbar_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeekbarTileBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup. A root that is not a ConstraintLayout therefore throws
    // ClassCastException even when every id is present.
    ConstraintLayout rootContainer = (ConstraintLayout) rootView;
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds exactly the id that was not
      // found. The lookups run in a fixed order, from dylvBufferint to vBackground.
      id = R.id.dylvBufferint;
      DYVideoLoadingView bufferingView = rootView.findViewById(id);
      if (bufferingView == null) {
        break missingId;
      }

      id = R.id.ivChangeSmallBtn;
      ImageView changeSmallButton = rootView.findViewById(id);
      if (changeSmallButton == null) {
        break missingId;
      }

      // For example, if ivChangeSmallBtn is present but ivChangeSmallBtnLoading is not, the break
      // below leaves id at ivChangeSmallBtnLoading, and the message names that id.
      id = R.id.ivChangeSmallBtnLoading;
      ImageView changeSmallButtonLoading = rootView.findViewById(id);
      if (changeSmallButtonLoading == null) {
        break missingId;
      }

      id = R.id.ivPlayFullScreen;
      ImageView playFullScreenButton = rootView.findViewById(id);
      if (playFullScreenButton == null) {
        break missingId;
      }

      id = R.id.ivPlayFullScreenLoading;
      ImageView playFullScreenButtonLoading = rootView.findViewById(id);
      if (playFullScreenButtonLoading == null) {
        break missingId;
      }

      id = R.id.llFullScreenPlay;
      LinearLayout fullScreenPlayLayout = rootView.findViewById(id);
      if (fullScreenPlayLayout == null) {
        break missingId;
      }

      id = R.id.llFullScreenPlayLoading;
      LinearLayout fullScreenPlayLoadingLayout = rootView.findViewById(id);
      if (fullScreenPlayLoadingLayout == null) {
        break missingId;
      }

      id = R.id.llRoot;
      LinearLayout rootContentLayout = rootView.findViewById(id);
      if (rootContentLayout == null) {
        break missingId;
      }

      id = R.id.llRootLoading;
      LinearLayout rootContentLoadingLayout = rootView.findViewById(id);
      if (rootContentLoadingLayout == null) {
        break missingId;
      }

      id = R.id.seekBar;
      // The result is assigned to AppCompatSeekBar, so a view of another class under this id
      // throws ClassCastException instead of reaching the null check.
      AppCompatSeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvPlayTimeSecond;
      TextView playTimeSecondText = rootView.findViewById(id);
      if (playTimeSecondText == null) {
        break missingId;
      }

      id = R.id.tvPlayTimeSecondLoading;
      TextView playTimeSecondLoadingText = rootView.findViewById(id);
      if (playTimeSecondLoadingText == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView totalTimeText = rootView.findViewById(id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.tvTotalTimeLoading;
      TextView totalTimeLoadingText = rootView.findViewById(id);
      if (totalTimeLoadingText == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View background = rootView.findViewById(id);
      if (background == null) {
        break missingId;
      }

      // rootContainer is passed twice, which fills both rootView and the public rootContainer
      // field with the same object.
      return new LayoutSeekbarTileBinding(rootContainer, rootContainer, bufferingView,
          changeSmallButton, changeSmallButtonLoading, playFullScreenButton,
          playFullScreenButtonLoading, fullScreenPlayLayout, fullScreenPlayLoadingLayout,
          rootContentLayout, rootContentLoadingLayout, seekBar, playTimeSecondText,
          playTimeSecondLoadingText, totalTimeText, totalTimeLoadingText, background);
    }
    // Reached only through a break. getResourceName turns the saved id into a full name such as
    // package:id/seekBar for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
