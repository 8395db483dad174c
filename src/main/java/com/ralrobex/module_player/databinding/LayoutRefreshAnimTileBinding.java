/*
 * Binds the refresh animation tile layout. inflate creates the tree and calls bind, which finds
 * the Lottie view with ID animation and stores it as animationView beside the ConstraintLayout
 * root. A missing animation view makes bind throw a NullPointerException naming the ID, so a
 * returned binding always holds a non-null animationView.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.module_player.R;

public final class LayoutRefreshAnimTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  private LayoutRefreshAnimTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView) {
    this.rootView = rootView;
    this.animationView = animationView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshAnimTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root its layout params, and adds it at
    // most once even when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_refresh_anim_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshAnimTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animation;
      // A view with ID animation that is not a LottieAnimationView makes this cast throw
      // ClassCastException instead of taking the missing-ID path.
      LottieAnimationView animationView = (LottieAnimationView) rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after the lookup, so it matters only once the
      // animation view has been found.
      return new LayoutRefreshAnimTileBinding((ConstraintLayout) rootView, animationView);
    }
    // There is only one lookup, so this message always names the animation ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
