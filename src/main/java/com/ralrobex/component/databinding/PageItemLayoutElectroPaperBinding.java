/*
 * Holds an inflated view whose root is a RelativeLayout; bind creates the binding through the
 * private constructor, and getRoot returns the stored view unchanged.
 */
package com.ralrobex.component.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PageItemLayoutElectroPaperBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  private PageItemLayoutElectroPaperBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageItemLayoutElectroPaperBinding bind(@NonNull View rootView) {
    // A view of any other type fails this cast with ClassCastException.
    return new PageItemLayoutElectroPaperBinding((RelativeLayout) rootView);
  }
}
