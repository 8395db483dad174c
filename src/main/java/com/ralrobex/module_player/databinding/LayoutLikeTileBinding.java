/*
 * Binds the like tile layout. inflate creates the view tree and passes it to bind, which uses the
 * root LinearLayout as likeContainer and looks up one ThumbsUpView by the tuvLike ID. If that view
 * is absent, bind throws a NullPointerException naming the ID, so a returned binding always holds
 * both views.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.ThumbsUpView;
import com.ralrobex.module_player.R;

public final class LayoutLikeTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout likeContainer;

  @NonNull
  public final ThumbsUpView thumbsUpView;

  private LayoutLikeTileBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout likeContainer,
      @NonNull ThumbsUpView thumbsUpView) {
    this.rootView = rootView;
    this.likeContainer = likeContainer;
    this.thumbsUpView = thumbsUpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLikeTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_like_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLikeTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // likeContainer is the root itself, so this field and getRoot return the same object.
      LinearLayout likeContainer = (LinearLayout) rootView;

      // The field name thumbsUpView differs from the layout ID tuvLike, so code that searches the
      // layout must use tuvLike.
      id = R.id.tuvLike;
      ThumbsUpView thumbsUpView = (ThumbsUpView) rootView.findViewById(id);
      if (thumbsUpView == null) {
        break missingId;
      }

      return new LayoutLikeTileBinding((LinearLayout) rootView, likeContainer, thumbsUpView);
    }
    // Reached only when tuvLike is missing, since that is the one lookup here, so the message
    // always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
