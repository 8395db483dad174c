/*
 * Binds the picture-in-picture tile layout. bind uses the root LinearLayout as pictureContainer
 * and looks up the view with ID tvTitle, typed as an ImageView, as titleImage. A missing tvTitle
 * makes bind throw a NullPointerException naming that ID. Otherwise the binding holds the root
 * twice and the image once.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutPictureInPictureTileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pictureContainer;

  @NonNull
  public final ImageView titleImage;

  private LayoutPictureInPictureTileBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pictureContainer, @NonNull ImageView titleImage) {
    this.rootView = rootView;
    this.pictureContainer = pictureContainer;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPictureInPictureTileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_picture_in_picture_tile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPictureInPictureTileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pictureContainer is the root itself and is set without a lookup, so it always equals
      // getRoot.
      LinearLayout pictureContainer = (LinearLayout) rootView;

      // Despite the tv prefix, this ID is cast to ImageView, so the layout must declare an
      // ImageView or a subclass under tvTitle or the cast throws ClassCastException.
      id = R.id.tvTitle;
      ImageView titleImage = (ImageView) rootView.findViewById(id);
      if (titleImage == null) {
        break missingId;
      }

      return new LayoutPictureInPictureTileBinding((LinearLayout) rootView, pictureContainer,
          titleImage);
    }
    // tvTitle is the only lookup, so this path always reports tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
