/*
 * Exposes a `ConstraintLayout` root through `ViewBinding`; `getRoot` delegates to `getRootView`,
 * which returns the private `rootView` field unchanged and with its narrower type.
 */
package com.ralrobex.player.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LayoutNetChangeBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public View getRoot() {
    return getRootView();
  }

  @NonNull
  public ConstraintLayout getRootView() {
    return rootView;
  }

}
