/*
 * Binds the views of R.layout.layout_dialog_ablum_tile, among them a CustomSmartRefreshLayout and
 * the RecyclerView albumList, to public final fields. inflate creates the tree detached,
 * optionally attaches it to parent, and hands the root to bind. bind looks up ten required ids in
 * a fixed order and builds the binding only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id. The ConstraintLayout root has no public field
 * here and is reachable only through getRoot and getRootLayout.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.module_player.R;

public final class LayoutDialogAblumTileBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  public final ConstraintLayout dialogLayout;

  public final ImageView closeImage;

  public final LinearLayout collectLayout;

  public final LinearLayout titleLayout;

  public final CustomSmartRefreshLayout refreshLayout;

  public final RecyclerView albumList;

  public final TextView collectionAlbumText;

  public final TextView countText;

  public final TextView titleText;

  /**
   * Typed as plain View, so whatever view type sits under vBlank is accepted without a cast
   * failure.
   */
  public final View blankView;

  private LayoutDialogAblumTileBinding(ConstraintLayout rootLayout,
      ConstraintLayout dialogLayout, ImageView closeImage,
      LinearLayout collectLayout, LinearLayout titleLayout,
      CustomSmartRefreshLayout refreshLayout, RecyclerView albumList,
      TextView collectionAlbumText, TextView countText,
      TextView titleText, View blankView) {
    this.rootLayout = rootLayout;
    this.dialogLayout = dialogLayout;
    this.closeImage = closeImage;
    this.collectLayout = collectLayout;
    this.titleLayout = titleLayout;
    this.refreshLayout = refreshLayout;
    this.albumList = albumList;
    this.collectionAlbumText = collectionAlbumText;
    this.countText = countText;
    this.titleText = titleText;
    this.blankView = blankView;
  }

  @Override
  public View getRoot() {
    return getRootLayout();
  }

  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  public static LayoutDialogAblumTileBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater resolve layout params from parent
    // while still returning the dialog's own root. Adding it to parent afterwards gives the same
    // attached result, and bind still receives the correct view.
    View root = inflater.inflate(R.layout.layout_dialog_ablum_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDialogAblumTileBinding bind(View rootView) {
    int id;
    // Lookups run from clDialog to vBlank, and each overwrites id first. For example, if all
    // lookups up to tvCount succeed and tvTitle is missing, id holds R.id.tvTitle when control
    // leaves the block, and vBlank is never looked up.
    missingId: {
      id = R.id.clDialog;
      ConstraintLayout dialogLayout = rootView.findViewById(id);
      if (dialogLayout == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView closeImage = rootView.findViewById(id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.llCollect;
      LinearLayout collectLayout = rootView.findViewById(id);
      if (collectLayout == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvAlbumList;
      RecyclerView albumList = rootView.findViewById(id);
      if (albumList == null) {
        break missingId;
      }

      id = R.id.tvCollectionAlbum;
      TextView collectionAlbumText = rootView.findViewById(id);
      if (collectionAlbumText == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vBlank;
      View blankView = rootView.findViewById(id);
      if (blankView == null) {
        break missingId;
      }

      // The root cast runs only after all ten children are found. A root that is not a
      // ConstraintLayout then throws ClassCastException, not the missing-view exception.
      return new LayoutDialogAblumTileBinding((ConstraintLayout) rootView, dialogLayout, closeImage,
          collectLayout, titleLayout, refreshLayout, albumList, collectionAlbumText, countText,
          titleText, blankView);
    }
    // Converts the stored id to its full resource name for the message. This line is reached only
    // through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
