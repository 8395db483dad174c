/*
 * Binds R.layout.layout_author_tile, a LinearLayout root holding a RoundImageView and an author
 * TextView, to final fields. inflate creates the tree without attaching it during inflation, then
 * bind resolves both children by id. bind either returns a complete binding or throws a
 * NullPointerException that names the first id it could not find. The root is reachable only
 * through getRoot and getRootLayout.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.RoundImageView;
import com.ralrobex.module_player.R;

public final class LayoutAuthorTileBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final RoundImageView masterVipImage;

  public final TextView authorText;

  private LayoutAuthorTileBinding(LinearLayout rootLayout,
      RoundImageView masterVipImage, TextView authorText) {
    this.rootLayout = rootLayout;
    this.masterVipImage = masterVipImage;
    this.authorText = authorText;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  public static LayoutAuthorTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_author_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutAuthorTileBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivMasterVip;
      RoundImageView masterVipImage = rootView.findViewById(id);
      if (masterVipImage == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView authorText = rootView.findViewById(id);
      if (authorText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout. Any other root type throws
      // ClassCastException here, and only after both children have been found.
      return new LayoutAuthorTileBinding((LinearLayout) rootView, masterVipImage, authorText);
    }
    // getResourceName turns the stored integer id into its package:type/entry resource name, so a
    // missing tvAuthor is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
