/*
 * Holds a LinearLayout root for the ViewBinding contract, with getRoot widening the result of
 * getRootLayout to View.
 */
package com.ralrobex.module_player.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutEmptyViewPlayerListTileBinding implements ViewBinding {
  private LinearLayout rootLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }
}
