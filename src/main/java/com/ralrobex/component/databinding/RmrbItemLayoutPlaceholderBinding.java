/*
 * Implements ViewBinding by having getRoot return the rootView field typed as a FrameLayout.
 */
package com.ralrobex.component.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RmrbItemLayoutPlaceholderBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

}
