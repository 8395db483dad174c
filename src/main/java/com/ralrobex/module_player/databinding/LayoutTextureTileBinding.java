/*
 * Exposes a FrameLayout root through the ViewBinding interface. getRoot returns whatever
 * getRootLayout reads from the rootLayout field; nothing here does lookups or inflation.
 */
package com.ralrobex.module_player.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutTextureTileBinding implements ViewBinding {
  private FrameLayout rootLayout;

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  public FrameLayout getRootLayout() {
    return rootLayout;
  }
}
