/*
 * Wraps the landscape touch tile layout, whose only bound view is its root. touchTile and rootView
 * end up as the same LinearLayout, and no ID lookup is involved.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutLandscapeTouchTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout touchTile;

  private LayoutLandscapeTouchTileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout touchTile) {
    this.rootView = rootView;
    this.touchTile = touchTile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLandscapeTouchTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached and the root is added to parent only when asked, which requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.layout_landscape_touch_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLandscapeTouchTileBinding bind(@NonNull View rootView) {
    // Unlike the lookup-based binders, this one checks the argument itself, so a null view fails
    // with a NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The touch tile is the root itself, so this cast throws ClassCastException unless the
    // layout's root is a LinearLayout.
    LinearLayout touchTile = (LinearLayout) rootView;

    return new LayoutLandscapeTouchTileBinding((LinearLayout) rootView, touchTile);
  }
}
