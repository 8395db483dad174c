/*
 * Binds an inflated view whose root is a RelativeLayout; callers must use bind, since the
 * constructor is private, and getRoot returns that same view.
 */
package com.ralrobex.component.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PageItemLayoutHighQualityCommentsBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  private PageItemLayoutHighQualityCommentsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemLayoutHighQualityCommentsBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the view passed in is not a RelativeLayout.
    return new PageItemLayoutHighQualityCommentsBinding((RelativeLayout) rootView);
  }
}
