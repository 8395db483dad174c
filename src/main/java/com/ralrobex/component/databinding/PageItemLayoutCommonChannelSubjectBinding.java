/*
 * Wraps an already inflated view whose root is a FrameLayout; bind is the only way to create one,
 * and getRoot returns that same instance.
 */
package com.ralrobex.component.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PageItemLayoutCommonChannelSubjectBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private PageItemLayoutCommonChannelSubjectBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemLayoutCommonChannelSubjectBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view passed in is not a FrameLayout.
    return new PageItemLayoutCommonChannelSubjectBinding((FrameLayout) rootView);
  }
}
