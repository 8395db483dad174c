/*
 * Exposes a RelativeLayout as the binding root, so getRoot returns whatever getContainer holds.
 */
package com.ralrobex.player.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class AlivcMarqueeViewBinding implements ViewBinding {
  private RelativeLayout container;

  @Override
  public View getRoot() {
    return getContainer();
  }

  public RelativeLayout getContainer() {
    return container;
  }
}
