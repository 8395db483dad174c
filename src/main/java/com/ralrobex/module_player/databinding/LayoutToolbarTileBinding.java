/*
 * Binds the layout_toolbar_tile layout: a ConstraintLayout root with a BoldTextView title and two
 * ImageViews, back and more. bind looks up alivc_title_title, casts the root, then looks up ivBack
 * and ivMore. It stops at the first missing id and throws NullPointerException with that id's
 * resource name. The root is held twice, privately behind getRoot and publicly as rootView.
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

import com.ralrobex.common.widget.customtextview.BoldTextView;
import com.ralrobex.module_player.R;

public final class LayoutToolbarTileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final BoldTextView titleText;

  /**
   * Same ConstraintLayout as rootLayout; this is the root, not a child.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView moreButton;

  private LayoutToolbarTileBinding(@NonNull ConstraintLayout rootView,
      @NonNull BoldTextView titleText, @NonNull ConstraintLayout rootView2,
      @NonNull ImageView backButton, @NonNull ImageView moreButton) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.rootView = rootView2;
    this.backButton = backButton;
    this.moreButton = moreButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return getRootLayout();
  }

  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @NonNull
  public static LayoutToolbarTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached. The addView below does the attaching, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toolbar_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.alivc_title_title;
      BoldTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Cast after the title lookup, so a missing alivc_title_title is reported before a root that
      // is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = R.id.ivBack;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ivMore;
      // Example: if the title and ivBack are present but ivMore is absent, id equals ivMore at the
      // break, and the message names it.
      ImageView moreButton = rootView.findViewById(id);
      if (moreButton == null) {
        break missingId;
      }

      return new LayoutToolbarTileBinding((ConstraintLayout) rootView, titleText, rootView2,
          backButton, moreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
