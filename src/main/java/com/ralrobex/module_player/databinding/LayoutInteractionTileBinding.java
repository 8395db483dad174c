/*
 * Binds the interaction tile layout to typed view references. inflate turns the layout resource
 * into a view tree and hands its root to bind. bind looks up fifteen child views by ID in a fixed
 * order and passes them, with the root, to a private constructor. The first lookup that returns
 * null stops the search and raises a NullPointerException naming that ID, so a returned binding
 * holds only non-null views. The fields are final and keep pointing at the same views for the
 * binding's lifetime.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.common.widget.AnimationView;
import com.ralrobex.module_player.R;

public final class LayoutInteractionTileBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind fills it by casting the passed view to LinearLayout, so a
   * root of any other type throws ClassCastException before a binding exists.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AnimationView avCollect;

  @NonNull
  public final AnimationView avLike;

  @NonNull
  public final ConstraintLayout clHead;

  @NonNull
  public final ImageView ivFollow;

  @NonNull
  public final ImageView ivHeadPortrait;

  @NonNull
  public final ImageView ivShareIcon;

  @NonNull
  public final LinearLayout llCollect;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final LinearLayout llLike;

  @NonNull
  public final LinearLayout llShare;

  @NonNull
  public final LottieAnimationView lottieFollow;

  @NonNull
  public final TextView tvCollect;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvShare;

  /**
   * bind is the only caller and calls it only after every lookup has succeeded, so each argument
   * is non-null here and is simply stored.
   */
  private LayoutInteractionTileBinding(@NonNull LinearLayout rootView,
      @NonNull AnimationView avCollect, @NonNull AnimationView avLike,
      @NonNull ConstraintLayout clHead, @NonNull ImageView ivFollow,
      @NonNull ImageView ivHeadPortrait, @NonNull ImageView ivShareIcon,
      @NonNull LinearLayout llCollect, @NonNull LinearLayout llComment,
      @NonNull LinearLayout llLike, @NonNull LinearLayout llShare,
      @NonNull LottieAnimationView lottieFollow, @NonNull TextView tvCollect,
      @NonNull TextView tvComment, @NonNull TextView tvLike, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.avCollect = avCollect;
    this.avLike = avLike;
    this.clHead = clHead;
    this.ivFollow = ivFollow;
    this.ivHeadPortrait = ivHeadPortrait;
    this.ivShareIcon = ivShareIcon;
    this.llCollect = llCollect;
    this.llComment = llComment;
    this.llLike = llLike;
    this.llShare = llShare;
    this.lottieFollow = lottieFollow;
    this.tvCollect = tvCollect;
    this.tvComment = tvComment;
    this.tvLike = tvLike;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent still supplies layout params even though inflation is detached. When attachToParent
   * is true, parent must not be null, because addView is then called on it.
   */
  @NonNull
  public static LayoutInteractionTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout's own root rather than the
    // parent, which is what bind needs to receive.
    View root = inflater.inflate(R.layout.layout_interaction_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInteractionTileBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the first missing view.
    // For example, if ivFollow is absent, avCollect, avLike and cl_head are found first, id is
    // left at ivFollow, and the message names ivFollow.
    int id;
    // A successful bind returns from inside this block. Control reaches the code after the block
    // only when one lookup came back null.
    missingId: {
      id = R.id.avCollect;
      // findViewById searches rootView and its descendants. A view with this ID but another type
      // makes the cast throw ClassCastException instead of taking the missing-ID path.
      AnimationView avCollect = (AnimationView) rootView.findViewById(id);
      if (avCollect == null) {
        break missingId;
      }

      id = R.id.avLike;
      AnimationView avLike = (AnimationView) rootView.findViewById(id);
      if (avLike == null) {
        break missingId;
      }

      id = R.id.cl_head;
      ConstraintLayout clHead = (ConstraintLayout) rootView.findViewById(id);
      if (clHead == null) {
        break missingId;
      }

      id = R.id.ivFollow;
      ImageView ivFollow = (ImageView) rootView.findViewById(id);
      if (ivFollow == null) {
        break missingId;
      }

      id = R.id.ivHeadPortrait;
      ImageView ivHeadPortrait = (ImageView) rootView.findViewById(id);
      if (ivHeadPortrait == null) {
        break missingId;
      }

      id = R.id.ivShareIcon;
      ImageView ivShareIcon = (ImageView) rootView.findViewById(id);
      if (ivShareIcon == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout llCollect = (LinearLayout) rootView.findViewById(id);
      if (llCollect == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = (LinearLayout) rootView.findViewById(id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.llLike;
      LinearLayout llLike = (LinearLayout) rootView.findViewById(id);
      if (llLike == null) {
        break missingId;
      }

      id = R.id.llShare;
      LinearLayout llShare = (LinearLayout) rootView.findViewById(id);
      if (llShare == null) {
        break missingId;
      }

      id = R.id.lottieFollow;
      LottieAnimationView lottieFollow = (LottieAnimationView) rootView.findViewById(id);
      if (lottieFollow == null) {
        break missingId;
      }

      id = R.id.tvCollect;
      TextView tvCollect = (TextView) rootView.findViewById(id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = (TextView) rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvLike;
      TextView tvLike = (TextView) rootView.findViewById(id);
      if (tvLike == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = (TextView) rootView.findViewById(id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all fifteen lookups, so a missing child
      // is reported before a wrong root type would be.
      return new LayoutInteractionTileBinding((LinearLayout) rootView, avCollect, avLike, clHead,
          ivFollow, ivHeadPortrait, ivShareIcon, llCollect, llComment, llLike, llShare,
          lottieFollow, tvCollect, tvComment, tvLike, tvShare);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if these resources do not define the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
