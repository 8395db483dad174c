/*
 * Implements ViewBinding by having getRoot return the rootView field, typed as a ConstraintLayout;
 * there are no other members.
 */
package com.ralrobex.component.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitleViewTopNavEffectBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
