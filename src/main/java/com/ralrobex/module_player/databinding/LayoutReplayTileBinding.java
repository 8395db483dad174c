/*
 * Binds the layout_replay_tile layout and exposes its tvRefreshButton TextView along with the
 * LinearLayout root. inflate builds the tree and delegates to bind, which throws
 * NullPointerException naming the id if the TextView is absent.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutReplayTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView refreshButton;

  private LayoutReplayTileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView refreshButton) {
    this.rootLayout = rootView;
    this.refreshButton = refreshButton;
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
  public static LayoutReplayTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_replay_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReplayTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // findViewById searches the root and all of its descendants, so the TextView may sit at any
      // depth.
      id = R.id.tvRefreshButton;
      TextView refreshButton = rootView.findViewById(id);
      if (refreshButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a root of any other type throws ClassCastException here,
      // after the lookup has succeeded.
      return new LayoutReplayTileBinding((LinearLayout) rootView, refreshButton);
    }
    // Only reached through the break, so id still holds tvRefreshButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
