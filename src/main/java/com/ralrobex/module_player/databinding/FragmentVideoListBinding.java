/*
 * Binding with a FrameLayout root. getRoot forwards to getRootLayout, so callers get a single
 * field, seen either as View or as FrameLayout.
 */
package com.ralrobex.module_player.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FragmentVideoListBinding implements ViewBinding {
  private FrameLayout rootLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public FrameLayout getRootLayout() {
    return rootLayout;
  }
}
