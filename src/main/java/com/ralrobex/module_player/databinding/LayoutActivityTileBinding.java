/*
 * Gives typed access to the views of R.layout.layout_activity_tile. inflate builds the view tree
 * detached and passes its root to bind. bind looks up two LinearLayout sections and two TextView
 * titles by id, and throws a NullPointerException naming the first id it cannot find. The root is
 * held twice, as the private rootLayout behind getRoot and as the public rootView field, and both
 * refer to the same LinearLayout. Instances come only from bind, because the constructor is
 * private.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutActivityTileBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final LinearLayout activityRoot;

  public final LinearLayout albumRoot;

  public final LinearLayout rootView;

  public final TextView activityTitle;

  public final TextView albumTitle;

  private LayoutActivityTileBinding(LinearLayout rootLayout,
      LinearLayout activityRoot, LinearLayout albumRoot,
      LinearLayout rootView, TextView activityTitle,
      TextView albumTitle) {
    this.rootLayout = rootLayout;
    this.activityRoot = activityRoot;
    this.albumRoot = albumRoot;
    this.rootView = rootView;
    this.activityTitle = activityTitle;
    this.albumTitle = albumTitle;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public LinearLayout getRootLayout() {
    return rootLayout;
  }

  public static LayoutActivityTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root, which
    // bind needs, while parent still supplies the layout params. Attaching by hand afterwards
    // keeps that return value, and a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_activity_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutActivityTileBinding bind(View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labelled block
    // leaves the id of the first missing view in place for the error below.
    missingId: {
      id = R.id.llActivityRoot;
      LinearLayout activityRoot = rootView.findViewById(id);
      if (activityRoot == null) {
        break missingId;
      }

      id = R.id.llAlbumRoot;
      LinearLayout albumRoot = rootView.findViewById(id);
      if (albumRoot == null) {
        break missingId;
      }

      LinearLayout rootView_ = (LinearLayout) rootView;

      // 活动标题
      id = R.id.tvActivityTitle;
      TextView activityTitle = rootView.findViewById(id);
      if (activityTitle == null) {
        break missingId;
      }

      // 专区标题
      id = R.id.tvAlbumTitle;
      TextView albumTitle = rootView.findViewById(id);
      if (albumTitle == null) {
        break missingId;
      }

      return new LayoutActivityTileBinding((LinearLayout) rootView, activityRoot, albumRoot,
          rootView_, activityTitle, albumTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
