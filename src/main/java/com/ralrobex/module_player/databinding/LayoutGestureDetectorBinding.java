/*
 * Gives typed access to R.layout.layout_gesture_detector: a RelativeLayout root holding a logo
 * ImageView, an adjust LinearLayout and a SeekBar. inflate creates the view tree with its parent's
 * layout params but does not attach it, unless attachToParent is true, and then calls bind. bind
 * resolves ivLogo, llAdJust and seekBar in that order. It returns a binding only when all three
 * exist, and otherwise throws a NullPointerException naming the first missing id. The public
 * rootView field and getRoot share one RelativeLayout instance.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutGestureDetectorBinding implements ViewBinding {
  private final RelativeLayout rootLayout;

  public final ImageView logoImage;

  public final LinearLayout adjustLayout;

  public final RelativeLayout rootView;

  public final SeekBar seekBar;

  private LayoutGestureDetectorBinding(RelativeLayout rootLayout,
      ImageView logoImage, LinearLayout adjustLayout,
      RelativeLayout rootView, SeekBar seekBar) {
    this.rootLayout = rootLayout;
    this.logoImage = logoImage;
    this.adjustLayout = adjustLayout;
    this.rootView = rootView;
    this.seekBar = seekBar;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public RelativeLayout getRootLayout() {
    return rootLayout;
  }

  public static LayoutGestureDetectorBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_gesture_detector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutGestureDetectorBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ivLogo;
      ImageView logoImage = rootView.findViewById(id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.llAdJust;
      LinearLayout adjustLayout = rootView.findViewById(id);
      if (adjustLayout == null) {
        break missingId;
      }

      // The root cast sits between the lookups. A non-RelativeLayout root therefore throws
      // ClassCastException only once ivLogo and llAdJust have been found, and before seekBar is
      // searched.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.seekBar;
      SeekBar seekBar = rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // The same RelativeLayout is passed twice, once as the root behind getRoot and once as the
      // public rootView field.
      return new LayoutGestureDetectorBinding((RelativeLayout) rootView, logoImage, adjustLayout,
          rootView_, seekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
