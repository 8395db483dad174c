/*
 * Exposes a ConstraintLayout as the binding root, so getRoot returns whatever getContainer holds.
 */
package com.ralrobex.player.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AlivcViewControlHeadBinding implements ViewBinding {
  private ConstraintLayout container;

  @Override
  public View getRoot() {
    return getContainer();
  }

  public ConstraintLayout getContainer() {
    return container;
  }
}
