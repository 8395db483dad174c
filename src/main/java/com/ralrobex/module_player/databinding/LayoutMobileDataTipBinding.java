/*
 * Binds the mobile data tip layout, whose ConstraintLayout root also serves as tipContainer.
 * inflate builds the tree and calls bind. bind looks up a Lottie animation, two LinearLayout
 * containers and a TextView in that order and stops at the first missing one with a
 * NullPointerException naming its ID. Field names differ from the layout IDs: guidedAnimation
 * comes from lavGuidedAnimation and trafficPlayText from tvTrafficPlay. Code that searches by ID
 * must use the layout names.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.module_player.R;

public final class LayoutMobileDataTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView guidedAnimation;

  @NonNull
  public final LinearLayout guidedAnimationContainer;

  @NonNull
  public final LinearLayout netChangeContainer;

  @NonNull
  public final ConstraintLayout tipContainer;

  @NonNull
  public final TextView trafficPlayText;

  private LayoutMobileDataTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView guidedAnimation,
      @NonNull LinearLayout guidedAnimationContainer, @NonNull LinearLayout netChangeContainer,
      @NonNull ConstraintLayout tipContainer, @NonNull TextView trafficPlayText) {
    this.rootView = rootView;
    this.guidedAnimation = guidedAnimation;
    this.guidedAnimationContainer = guidedAnimationContainer;
    this.netChangeContainer = netChangeContainer;
    this.tipContainer = tipContainer;
    this.trafficPlayText = trafficPlayText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMobileDataTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params while inflation stays detached. With attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_mobile_data_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMobileDataTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lavGuidedAnimation;
      // A view under this ID that is not a LottieAnimationView throws ClassCastException rather
      // than reaching the missing-ID path.
      LottieAnimationView guidedAnimation = (LottieAnimationView) rootView.findViewById(id);
      if (guidedAnimation == null) {
        break missingId;
      }

      id = R.id.llGuidedAnimation;
      LinearLayout guidedAnimationContainer = (LinearLayout) rootView.findViewById(id);
      if (guidedAnimationContainer == null) {
        break missingId;
      }

      id = R.id.llNetChange;
      LinearLayout netChangeContainer = (LinearLayout) rootView.findViewById(id);
      if (netChangeContainer == null) {
        break missingId;
      }

      // tipContainer needs no lookup because it is the root. id still holds llNetChange at this
      // point, which is harmless because this step cannot break out.
      ConstraintLayout tipContainer = (ConstraintLayout) rootView;

      id = R.id.tvTrafficPlay;
      TextView trafficPlayText = (TextView) rootView.findViewById(id);
      if (trafficPlayText == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as tipContainer, so both fields and getRoot
      // refer to one view. The root cast comes only after all four lookups pass.
      return new LayoutMobileDataTipBinding((ConstraintLayout) rootView, guidedAnimation,
          guidedAnimationContainer, netChangeContainer, tipContainer, trafficPlayText);
    }
    // For example, a layout lacking only tvTrafficPlay passes the first three lookups, so id holds
    // tvTrafficPlay and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
