/*
 * Implements ViewBinding by having getRoot return the rootView field, typed as a RelativeLayout;
 * the class declares nothing else.
 */
package com.ralrobex.component.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PageTitleNewsSubjectBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
