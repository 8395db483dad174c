/*
 * Exposes a private LinearLayout field through getRoot, the single method that ViewBinding
 * declares.
 */
package com.ralrobex.module_player.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class LayoutProgressAndTotalProgressBinding implements ViewBinding {
  private LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
