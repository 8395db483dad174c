/*
 * getRoot returns the rootView field typed as a LinearLayoutCompat, which satisfies the
 * ViewBinding interface; there are no other members.
 */
package com.ralrobex.component.databinding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

public final class PageItemLayoutThemeSubjectHeaderNewsBinding implements ViewBinding {
  @NonNull
  private LinearLayoutCompat rootView;

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

}
