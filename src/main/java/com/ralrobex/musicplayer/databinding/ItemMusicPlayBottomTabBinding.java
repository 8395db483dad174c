/*
 * Gives typed access to the item_music_play_bottom_tab layout. inflate builds the tree and passes
 * its root to bind. bind requires one child ID, tv_tab_name, and wraps it together with the root
 * RelativeLayout, which is also exposed as clRoot. If that child is missing, bind throws a
 * NullPointerException naming it.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.musicplayer.R;

public final class ItemMusicPlayBottomTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as the root, not a separate child: bind stores the cast root here.
   */
  @NonNull
  public final RelativeLayout clRoot;

  @NonNull
  public final TextView tvTabName;

  private ItemMusicPlayBottomTabBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clRoot, @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicPlayBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicPlayBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.item_music_play_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicPlayBottomTabBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in "id" so it can be reported.
    int id;
    missingId: {
      // Cast before the lookup, so a root that is not a RelativeLayout throws ClassCastException
      // even when tv_tab_name is present.
      RelativeLayout clRoot = (RelativeLayout) rootView;

      id = R.id.tv_tab_name;
      TextView tvTabName = rootView.findViewById(id);
      if (tvTabName == null) {
        break missingId;
      }

      return new ItemMusicPlayBottomTabBinding((RelativeLayout) rootView, clRoot, tvTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
