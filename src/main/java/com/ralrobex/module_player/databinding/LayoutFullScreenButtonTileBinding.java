/*
 * Binds R.layout.layout_full_screen_button_tile, a LinearLayout root holding a single ImageView
 * under tvTitle. inflate inflates detached, attaches to parent on request, and calls bind. bind
 * casts the root, looks up the image, and throws a NullPointerException with the resource name if
 * it is absent. The public rootView and the private rootLayout returned by getRoot are the same
 * LinearLayout.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutFullScreenButtonTileBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final LinearLayout rootView;

  public final ImageView titleImage;

  private LayoutFullScreenButtonTileBinding(LinearLayout rootLayout,
      LinearLayout rootView, ImageView titleImage) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.titleImage = titleImage;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  public static LayoutFullScreenButtonTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_full_screen_button_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutFullScreenButtonTileBinding bind(View rootView) {
    int id;
    missingId: {
      // Casting before the lookup means a non-LinearLayout root fails with ClassCastException
      // first, even if tvTitle is also missing.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tvTitle;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      return new LayoutFullScreenButtonTileBinding((LinearLayout) rootView, rootView_, titleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
