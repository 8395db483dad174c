/*
 * Gives typed access to the three child views of a list dialog layout rooted in a RelativeLayout:
 * a RecyclerView, a TextView and a plain View. inflate hands the new root to bind, which finds the
 * three IDs in order and throws for the first one that is missing instead of returning a partly
 * filled binding.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.musicplayer.R;

/**
 * A view binding class.
 */
public final class DialogMusicSelelctListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dialogList;

  @NonNull
  public final TextView tvCloseList;

  @NonNull
  public final View vline;

  private DialogMusicSelelctListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dialogList, @NonNull TextView tvCloseList, @NonNull View vline) {
    this.rootView = rootView;
    this.dialogList = dialogList;
    this.tvCloseList = tvCloseList;
    this.vline = vline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicSelelctListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicSelelctListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so bind always gets the inflated root; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_music_selelct_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicSelelctListLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // On a null lookup the block is exited with id set to that view's ID; for example, a missing
    // tv_close_list stops before vline is searched.
    missingId: {
      id = R.id.dialog_list;
      RecyclerView dialogList = rootView.findViewById(id);
      if (dialogList == null) {
        break missingId;
      }

      id = R.id.tv_close_list;
      TextView tvCloseList = rootView.findViewById(id);
      if (tvCloseList == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = rootView.findViewById(id);
      if (vline == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout, as the layout's root is.
      return new DialogMusicSelelctListLayoutBinding((RelativeLayout) rootView, dialogList,
          tvCloseList, vline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
