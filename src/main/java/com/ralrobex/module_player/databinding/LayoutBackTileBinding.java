/*
 * Gives typed access to R.layout.layout_back_tile, a ConstraintLayout root containing one required
 * ImageView. inflate hands the freshly inflated root to bind, which looks up ivBack and throws a
 * NullPointerException with the resource name if it is absent. The same root object is stored both
 * in the private rootLayout, returned by getRoot, and in the public rootView field.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutBackTileBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ImageView backImage;

  public final ConstraintLayout rootView;

  private LayoutBackTileBinding(ConstraintLayout rootLayout,
      ImageView backImage, ConstraintLayout rootView) {
    this.rootLayout = rootLayout;
    this.backImage = backImage;
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public static LayoutBackTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_back_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutBackTileBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivBack;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      // rootView_ and the first constructor argument are the same object, so getRoot() and the
      // public rootView field always refer to one view.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new LayoutBackTileBinding((ConstraintLayout) rootView, backImage, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
