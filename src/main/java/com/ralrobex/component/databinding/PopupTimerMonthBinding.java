/*
 * getRoot returns the rootView field typed as a LinearLayout, which fulfils the ViewBinding
 * contract.
 */
package com.ralrobex.component.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopupTimerMonthBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
