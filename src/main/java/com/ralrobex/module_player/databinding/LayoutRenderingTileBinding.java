/*
 * Binds the layout_rendering_tile layout to two ImageView fields under a LinearLayout root.
 * inflate creates the tree and passes it to bind. bind looks up ivRendering1 and then
 * ivRendering2, and builds the binding only when both are found. getRoot returns the root for the
 * ViewBinding interface.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutRenderingTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView rendering1;

  @NonNull
  public final ImageView rendering2;

  private LayoutRenderingTileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView rendering1, @NonNull ImageView rendering2) {
    this.rootLayout = rootView;
    this.rendering1 = rendering1;
    this.rendering2 = rendering2;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutRenderingTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent still supplies layout params. The explicit addView below
    // attaches the view, and it requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_rendering_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRenderingTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.ivRendering1;
      ImageView rendering1 = rootView.findViewById(id);
      if (rendering1 == null) {
        break missingId;
      }

      // Checked only after ivRendering1 was found, so when both views are missing the exception
      // names ivRendering1.
      id = R.id.ivRendering2;
      ImageView rendering2 = rootView.findViewById(id);
      if (rendering2 == null) {
        break missingId;
      }

      return new LayoutRenderingTileBinding((LinearLayout) rootView, rendering1, rendering2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
