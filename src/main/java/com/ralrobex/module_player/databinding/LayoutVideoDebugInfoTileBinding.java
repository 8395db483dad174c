/*
 * Binds the layout_video_debug_info_tile layout by collecting eight TextViews, under ids from
 * tvAuthor to tvTitle, inside a LinearLayout root. inflate builds the tree and calls bind. bind
 * looks up the eight ids in a fixed order and returns a binding only when every one is found. The
 * first missing id ends the search and becomes the exception message.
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

public final class LayoutVideoDebugInfoTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView describeText;

  @NonNull
  public final TextView navigationHeightText;

  @NonNull
  public final TextView playerText;

  @NonNull
  public final TextView positionText;

  /**
   * Found under the id tvResolutionWidthHeight, not tvResolution.
   */
  @NonNull
  public final TextView resolutionText;

  @NonNull
  public final TextView tileSizeText;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor is private, so instances come only from bind, which supplies all eight views
   * non-null.
   */
  private LayoutVideoDebugInfoTileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView authorText, @NonNull TextView describeText,
      @NonNull TextView navigationHeightText, @NonNull TextView playerText,
      @NonNull TextView positionText, @NonNull TextView resolutionText,
      @NonNull TextView tileSizeText, @NonNull TextView titleText) {
    this.rootLayout = rootView;
    this.authorText = authorText;
    this.describeText = describeText;
    this.navigationHeightText = navigationHeightText;
    this.playerText = playerText;
    this.positionText = positionText;
    this.resolutionText = resolutionText;
    this.tileSizeText = tileSizeText;
    this.titleText = titleText;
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
  public static LayoutVideoDebugInfoTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so the parent only supplies layout params. The addView below attaches
    // the view and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_video_debug_info_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoDebugInfoTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id pointing at the view that was
      // missing. Views after the missing one are never searched.
      id = R.id.tvAuthor;
      TextView authorText = rootView.findViewById(id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.tvDescribe;
      TextView describeText = rootView.findViewById(id);
      if (describeText == null) {
        break missingId;
      }

      id = R.id.tvNavigationHeight;
      TextView navigationHeightText = rootView.findViewById(id);
      if (navigationHeightText == null) {
        break missingId;
      }

      id = R.id.tvPlayer;
      TextView playerText = rootView.findViewById(id);
      if (playerText == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView positionText = rootView.findViewById(id);
      if (positionText == null) {
        break missingId;
      }

      // Example: if tvResolutionWidthHeight is absent, the five lookups before it succeed. The
      // break leaves id at tvResolutionWidthHeight, and tvTileSize and tvTitle are never searched.
      id = R.id.tvResolutionWidthHeight;
      TextView resolutionText = rootView.findViewById(id);
      if (resolutionText == null) {
        break missingId;
      }

      id = R.id.tvTileSize;
      TextView tileSizeText = rootView.findViewById(id);
      if (tileSizeText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all eight lookups. A wrong root type therefore
      // surfaces as ClassCastException only when every id exists.
      return new LayoutVideoDebugInfoTileBinding((LinearLayout) rootView, authorText, describeText,
          navigationHeightText, playerText, positionText, resolutionText, tileSizeText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
