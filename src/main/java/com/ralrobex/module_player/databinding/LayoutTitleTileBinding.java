/*
 * Binds the layout_title_tile layout by finding the BoldExpandTextView etvTitle under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind throws
 * NullPointerException naming etvTitle when that view is absent. Otherwise it stores the root
 * twice, as the private rootLayout behind getRoot and as the public rootView.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.expand.BoldExpandTextView;
import com.ralrobex.module_player.R;

public final class LayoutTitleTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final BoldExpandTextView titleText;

  /**
   * The root itself, identical to rootLayout, not a nested view.
   */
  @NonNull
  public final LinearLayout rootView;

  private LayoutTitleTileBinding(@NonNull LinearLayout rootView,
      @NonNull BoldExpandTextView titleText, @NonNull LinearLayout rootView2) {
    this.rootLayout = rootView;
    this.titleText = titleText;
    this.rootView = rootView2;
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
  public static LayoutTitleTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_title_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleTileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.etvTitle;
      // Assigning to BoldExpandTextView means a view of another class under etvTitle throws
      // ClassCastException instead of reaching the null check.
      BoldExpandTextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Cast only after etvTitle is found, so a missing title is reported before a root that is
      // not a LinearLayout is noticed.
      LinearLayout rootView2 = (LinearLayout) rootView;

      return new LayoutTitleTileBinding((LinearLayout) rootView, titleText, rootView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
