/*
 * Binds the layout_short_video_describe_tile layout: a LinearLayout root holding a close ImageView
 * and author, description and title TextViews. bind finds iv_close, then casts the root, then
 * finds tv_author, tv_description and tv_title in turn. If any view is missing, it throws
 * NullPointerException with the name of the first missing id. The root is kept twice, privately
 * for getRoot and publicly as rootView.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutShortVideoDescribeTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView closeButton;

  /**
   * Same object as rootLayout; this is the root itself, not a child view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView authorText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * rootView and rootView2 receive the same view from bind.
   */
  private LayoutShortVideoDescribeTileBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout rootView2,
      @NonNull TextView authorText, @NonNull TextView descriptionText, @NonNull TextView titleText) {
    this.rootLayout = rootView;
    this.closeButton = closeButton;
    this.rootView = rootView2;
    this.authorText = authorText;
    this.descriptionText = descriptionText;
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
  public static LayoutShortVideoDescribeTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_short_video_describe_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShortVideoDescribeTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      // This cast comes after the iv_close check. A missing iv_close is therefore reported as
      // NullPointerException before a root of the wrong type can raise ClassCastException.
      LinearLayout rootView2 = (LinearLayout) rootView;

      id = R.id.tv_author;
      TextView authorText = rootView.findViewById(id);
      if (authorText == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView descriptionText = rootView.findViewById(id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail here, because rootView2 was already cast
      // successfully.
      return new LayoutShortVideoDescribeTileBinding((LinearLayout) rootView, closeButton,
          rootView2, authorText, descriptionText, titleText);
    }
    // id still holds the last id assigned before the break; for example, it holds tv_description
    // when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
