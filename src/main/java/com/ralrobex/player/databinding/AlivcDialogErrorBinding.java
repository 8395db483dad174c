/*
 * Exposes a FrameLayout as the binding root, so getRoot returns whatever getContainer holds.
 */
package com.ralrobex.player.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class AlivcDialogErrorBinding implements ViewBinding {
  private FrameLayout container;

  @Override
  public View getRoot() {
    return getContainer();
  }

  public FrameLayout getContainer() {
    return container;
  }
}
