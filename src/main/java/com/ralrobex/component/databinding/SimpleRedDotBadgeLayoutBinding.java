/*
 * Implements ViewBinding with a single ImageView as the root, which getRoot returns from its
 * field.
 */
package com.ralrobex.component.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SimpleRedDotBadgeLayoutBinding implements ViewBinding {
  @NonNull
  private ImageView rootView;

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

}
