/*
 * Exposes a `FrameLayout` root through `ViewBinding`; `getRoot` delegates to `getRootView`, which
 * returns the stored private `rootView` field as is.
 */
package com.ralrobex.player.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LiveShimVrShowBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public FrameLayout getRootView() {
    return rootView;
  }

}
