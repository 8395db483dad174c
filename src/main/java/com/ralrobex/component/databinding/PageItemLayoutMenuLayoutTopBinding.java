/*
 * Holds an inflated view whose root is a FrameLayout; bind is the only public way to create one,
 * and getRoot returns that view.
 */
package com.ralrobex.component.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PageItemLayoutMenuLayoutTopBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  private PageItemLayoutMenuLayoutTopBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemLayoutMenuLayoutTopBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException when the given view is not a FrameLayout.
    return new PageItemLayoutMenuLayoutTopBinding((FrameLayout) rootView);
  }
}
