/*
 * Gives typed access to the seven child views of a list dialog layout whose root is a
 * RelativeLayout: a RecyclerView, a CustomSmartRefreshLayout, three TextViews and two plain Views.
 * Both inflate overloads end in bind, which resolves the IDs in declaration order and builds the
 * binding only when every one is found.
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

import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.musicplayer.R;

/**
 * A view binding class.
 */
public final class DialogMusicPlayListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView dialogList;

  @NonNull
  public final CustomSmartRefreshLayout dialogSmart;

  @NonNull
  public final TextView tvCloseList;

  @NonNull
  public final TextView tvMusicType;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vline;

  @NonNull
  public final View vlinetop;

  private DialogMusicPlayListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView dialogList, @NonNull CustomSmartRefreshLayout dialogSmart,
      @NonNull TextView tvCloseList, @NonNull TextView tvMusicType, @NonNull TextView tvTitle,
      @NonNull View vline, @NonNull View vlinetop) {
    this.rootView = rootView;
    this.dialogList = dialogList;
    this.dialogSmart = dialogSmart;
    this.tvCloseList = tvCloseList;
    this.tvMusicType = tvMusicType;
    this.tvTitle = tvTitle;
    this.vline = vline;
    this.vlinetop = vlinetop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMusicPlayListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMusicPlayListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the returned root is the layout's own
    // RelativeLayout, which bind expects; attachment happens only through addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_music_play_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMusicPlayListLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If any of the seven lookups returns null, the block is left early and the throw below
    // reports that ID; later views are not searched, so only the first missing one is named.
    missingId: {
      id = R.id.dialog_list;
      RecyclerView dialogList = rootView.findViewById(id);
      if (dialogList == null) {
        break missingId;
      }

      id = R.id.dialog_smart;
      CustomSmartRefreshLayout dialogSmart = rootView.findViewById(id);
      if (dialogSmart == null) {
        break missingId;
      }

      id = R.id.tv_close_list;
      TextView tvCloseList = rootView.findViewById(id);
      if (tvCloseList == null) {
        break missingId;
      }

      id = R.id.tv_music_type;
      TextView tvMusicType = rootView.findViewById(id);
      if (tvMusicType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = rootView.findViewById(id);
      if (vline == null) {
        break missingId;
      }

      id = R.id.vlinetop;
      View vlinetop = rootView.findViewById(id);
      if (vlinetop == null) {
        break missingId;
      }

      // rootView must be the layout's RelativeLayout root; the cast throws ClassCastException for
      // any other view type.
      return new DialogMusicPlayListLayoutBinding((RelativeLayout) rootView, dialogList,
          dialogSmart, tvCloseList, tvMusicType, tvTitle, vline, vlinetop);
    }
    // The ID named here is the last one assigned before the break, which is the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
