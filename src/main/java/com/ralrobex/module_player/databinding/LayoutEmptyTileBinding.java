/*
 * Gives typed access to R.layout.layout_empty_tile: a ConstraintLayout root with a FrameLayout
 * container inside it. inflate creates the tree and calls bind, which requires
 * flDefaultViewContainer and throws a NullPointerException carrying its resource name if that view
 * is absent. The root appears both as the private rootLayout behind getRoot and as the public
 * rootView field, as one and the same instance.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutEmptyTileBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final FrameLayout containerLayout;

  public final ConstraintLayout rootView;

  private LayoutEmptyTileBinding(ConstraintLayout rootLayout,
      FrameLayout containerLayout, ConstraintLayout rootView) {
    this.rootLayout = rootLayout;
    this.containerLayout = containerLayout;
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public static LayoutEmptyTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_empty_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEmptyTileBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.flDefaultViewContainer;
      // This is the only child lookup, so id always equals R.id.flDefaultViewContainer whenever
      // the error path below runs.
      FrameLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      return new LayoutEmptyTileBinding((ConstraintLayout) rootView, containerLayout, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
