/*
 * Exposes a LinearLayout as the binding root, so getRoot returns whatever getContainer holds.
 */
package com.ralrobex.player.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FirstDialogLoadingNewBinding implements ViewBinding {
  private LinearLayout container;

  @Override
  public View getRoot() {
    return getContainer();
  }

  public LinearLayout getContainer() {
    return container;
  }
}
