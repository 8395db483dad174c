/*
 * Binds the play status tile layout to one ImageView. inflate creates the tree with a
 * ConstraintLayout root and calls bind. bind finds the ivPlayStatus view and stores it as
 * playStatusImage, or throws a NullPointerException naming that ID if it is absent.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutPlayStatusTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView playStatusImage;

  private LayoutPlayStatusTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView playStatusImage) {
    this.rootView = rootView;
    this.playStatusImage = playStatusImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayStatusTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView yields the same tree as attaching during
    // inflation, but keeps the layout root as the value passed to bind.
    View root = inflater.inflate(R.layout.layout_play_status_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayStatusTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivPlayStatus;
      // findViewById searches the whole tree below the root, so ivPlayStatus may sit at any depth.
      ImageView playStatusImage = (ImageView) rootView.findViewById(id);
      if (playStatusImage == null) {
        break missingId;
      }

      // The root cast follows the lookup, so a missing ivPlayStatus is reported before a
      // non-ConstraintLayout root would be.
      return new LayoutPlayStatusTileBinding((ConstraintLayout) rootView, playStatusImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
