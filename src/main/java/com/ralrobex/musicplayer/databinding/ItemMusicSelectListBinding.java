/*
 * Gives typed access to the item_music_select_list layout, whose root RelativeLayout is exposed
 * both through getRoot and as clRoot. inflate builds the tree and passes it to bind. bind requires
 * one child, tv_tab_name, typed as a StrokeWidthTextView, and throws a NullPointerException naming
 * that ID when it is absent.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.musicplayer.R;

public final class ItemMusicSelectListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout clRoot;

  /**
   * This tv_tab_name is a StrokeWidthTextView, whereas the bottom-tab binding holds it as a
   * TextView and the play-list binding as an AppCompatTextView. A different widget type under this
   * ID in this layout would make bind throw ClassCastException.
   */
  @NonNull
  public final StrokeWidthTextView tvTabName;

  private ItemMusicSelectListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout clRoot, @NonNull StrokeWidthTextView tvTabName) {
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
  public static ItemMusicSelectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicSelectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that bind gets the item root itself. Only with attachToParent
    // true is the root appended to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.item_music_select_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicSelectListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in "id" so it can be reported.
    int id;
    missingId: {
      // Cast before the lookup, so a root of another type fails with ClassCastException even when
      // tv_tab_name is present.
      RelativeLayout clRoot = (RelativeLayout) rootView;

      id = R.id.tv_tab_name;
      StrokeWidthTextView tvTabName = rootView.findViewById(id);
      if (tvTabName == null) {
        break missingId;
      }

      return new ItemMusicSelectListBinding((RelativeLayout) rootView, clRoot, tvTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
