/*
 * Gives typed access to R.layout.layout_comment_tile: a LinearLayout root, two ImageViews and a
 * hint TextView. inflate creates the tree detached, optionally adds it to parent, and then calls
 * bind. bind casts the root first, then resolves tv_back, tvHint and tvTitle in that order, and
 * stops at the first id that is missing. The public rootView and the private rootLayout hold the
 * same LinearLayout.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutCommentTileBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final LinearLayout rootView;

  public final ImageView backImage;

  public final TextView hintText;

  public final ImageView titleImage;

  private LayoutCommentTileBinding(LinearLayout rootLayout, LinearLayout rootView,
      ImageView backImage, TextView hintText, ImageView titleImage) {
    this.rootLayout = rootLayout;
    this.rootView = rootView;
    this.backImage = backImage;
    this.hintText = hintText;
    this.titleImage = titleImage;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  public static LayoutCommentTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_comment_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutCommentTileBinding bind(View rootView) {
    int id;
    missingId: {
      // The root cast happens before any child lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing-view check runs.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tv_back;
      // findViewById is generic, so the result is cast to ImageView on assignment. A view of
      // another type under this id therefore throws ClassCastException instead of the missing-view
      // NullPointerException.
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView hintText = rootView.findViewById(id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      ImageView titleImage = rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      return new LayoutCommentTileBinding((LinearLayout) rootView, rootView_, backImage, hintText,
          titleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
