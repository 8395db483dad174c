/*
 * Implements ViewBinding by having getRoot return the rootView field, typed as the app's
 * ColumnRecyclerView rather than a plain layout.
 */
package com.ralrobex.component.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.component.ui.widget.nested.ColumnRecyclerView;

public final class PageLayoutColumnrecyclerviewBinding implements ViewBinding {
  @NonNull
  private ColumnRecyclerView rootView;

  @Override
  @NonNull
  public ColumnRecyclerView getRoot() {
    return rootView;
  }

}
