/*
 * getRoot returns the rootView field typed as CustomSmartRefreshLayout, so callers receive that
 * widget type through the ViewBinding interface.
 */
package com.ralrobex.component.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.CustomSmartRefreshLayout;

public final class PageLayoutSmartrefreshlayoutBinding implements ViewBinding {
  @NonNull
  private CustomSmartRefreshLayout rootView;

  @Override
  @NonNull
  public CustomSmartRefreshLayout getRoot() {
    return rootView;
  }

}
