/*
 * Exposes a view-binding root typed as ConstraintLayout, and getRoot meets the ViewBinding
 * contract by returning that same rootLayout field through getRootLayout.
 */
package com.ralrobex.module_player.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityMainSBinding implements ViewBinding {
  private ConstraintLayout rootLayout;

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }
}
