/*
 * Binds R.layout.layout_description_tile to typed fields: three ExpandTextView descriptions, a
 * time TextView, and the LinearLayout root. inflate inflates without attaching during inflation,
 * adds the root to parent only when asked, and delegates to bind. bind requires every id and
 * throws a NullPointerException naming the first one not found. The public rootView field and
 * getRoot return the same object.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.expand.ExpandTextView;
import com.ralrobex.module_player.R;

public final class LayoutDescriptionTileBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final ExpandTextView description1;

  public final ExpandTextView description2;

  public final ExpandTextView description3;

  public final LinearLayout rootView;

  public final TextView timeText;

  private LayoutDescriptionTileBinding(LinearLayout rootLayout,
      ExpandTextView description1, ExpandTextView description2,
      ExpandTextView description3, LinearLayout rootView,
      TextView timeText) {
    this.rootLayout = rootLayout;
    this.description1 = description1;
    this.description2 = description2;
    this.description3 = description3;
    this.rootView = rootView;
    this.timeText = timeText;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  public static LayoutDescriptionTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_description_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDescriptionTileBinding bind(View rootView) {
    int id;
    // If etvDescription1 and etvDescription2 are found but etvDescription3 is not, id still holds
    // R.id.etvDescription3 at the break. The exception then names that view, and tv_time is never
    // searched.
    missingId: {
      id = R.id.etvDescription1;
      ExpandTextView description1 = rootView.findViewById(id);
      if (description1 == null) {
        break missingId;
      }

      id = R.id.etvDescription2;
      ExpandTextView description2 = rootView.findViewById(id);
      if (description2 == null) {
        break missingId;
      }

      id = R.id.etvDescription3;
      ExpandTextView description3 = rootView.findViewById(id);
      if (description3 == null) {
        break missingId;
      }

      // The root is cast only after the three descriptions are found, so a wrong root type
      // surfaces as ClassCastException only when those ids exist.
      LinearLayout rootView_ = (LinearLayout) rootView;

      id = R.id.tv_time;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      return new LayoutDescriptionTileBinding((LinearLayout) rootView, description1, description2,
          description3, rootView_, timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
