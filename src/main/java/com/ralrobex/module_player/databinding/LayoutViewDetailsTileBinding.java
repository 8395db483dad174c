/*
 * Wraps the layout_view_details_tile layout, which binds no child views. bind only checks for null
 * and casts the root to LinearLayout. It stores the root both as the private rootLayout behind
 * getRoot and as the public rootView.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutViewDetailsTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout rootView;

  private LayoutViewDetailsTileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootView2) {
    this.rootLayout = rootView;
    this.rootView = rootView2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutViewDetailsTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then attached with addView when asked, which needs a non-null parent in
    // that case.
    View root = inflater.inflate(R.layout.layout_view_details_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutViewDetailsTileBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only null guard. A null root throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout rootView2 = (LinearLayout) rootView;

    return new LayoutViewDetailsTileBinding((LinearLayout) rootView, rootView2);
  }
}
