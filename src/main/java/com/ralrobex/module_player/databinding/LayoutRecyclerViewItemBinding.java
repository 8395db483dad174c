/*
 * Binds the recycler view item layout: a ConstraintLayout root holding twenty-five FrameLayouts
 * and one ImageView. inflate builds the tree and calls bind. bind reuses the root as container,
 * then runs twenty-six ID lookups in alphabetical order of ID and stops at the first missing view
 * with a NullPointerException that names it. The resulting binding keeps every view as a final,
 * non-null field, so callers reach each one without searching the tree again.
 */
package com.ralrobex.module_player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.module_player.R;

public final class LayoutRecyclerViewItemBinding implements ViewBinding {
  /**
   * Holds the same object as container, because bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set from the root itself in bind rather than found by ID, so it is identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout activityContainer;

  @NonNull
  public final FrameLayout authorContainer;

  /**
   * bottomPlaceholder, bottomShadow and topShadow carry no Container suffix in either field or ID.
   * They are still looked up and null-checked exactly like the other slots, so the layout must
   * contain them.
   */
  @NonNull
  public final FrameLayout bottomPlaceholder;

  @NonNull
  public final FrameLayout bottomShadow;

  @NonNull
  public final FrameLayout commentContainer;

  @NonNull
  public final FrameLayout descriptionContainer;

  @NonNull
  public final FrameLayout fullScreenButtonContainer;

  @NonNull
  public final FrameLayout globalTouchContainer;

  @NonNull
  public final FrameLayout interactionContainer;

  @NonNull
  public final FrameLayout landscapeTouchContainer;

  @NonNull
  public final FrameLayout likesContainer;

  @NonNull
  public final FrameLayout mobileDataContainer;

  @NonNull
  public final FrameLayout pictureInPictureContainer;

  @NonNull
  public final FrameLayout playStatusContainer;

  @NonNull
  public final FrameLayout progressAndTotalProgressContainer;

  @NonNull
  public final FrameLayout renderingContainer;

  @NonNull
  public final FrameLayout seekbarContainer;

  @NonNull
  public final FrameLayout textDetailContainer;

  @NonNull
  public final FrameLayout textureViewContainer;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final FrameLayout toolbarContainer;

  @NonNull
  public final FrameLayout topShadow;

  @NonNull
  public final FrameLayout videoDebugInfoContainer;

  @NonNull
  public final FrameLayout viewDetailsContainer;

  @NonNull
  public final FrameLayout volumeBrightnessContainer;

  /**
   * Found under the ID ivBackgroundRenderingContainer. Although that ID says Container, bind casts
   * it to ImageView, so it is not a ViewGroup and cannot hold child views.
   */
  @NonNull
  public final ImageView backgroundRenderingImage;

  /**
   * bind is the only caller and passes the root for both rootView and container. The remaining
   * twenty-six parameters follow the order of bind's lookups, so adding a slot means keeping the
   * fields, parameters and call in step.
   */
  private LayoutRecyclerViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout activityContainer,
      @NonNull FrameLayout authorContainer, @NonNull FrameLayout bottomPlaceholder,
      @NonNull FrameLayout bottomShadow, @NonNull FrameLayout commentContainer,
      @NonNull FrameLayout descriptionContainer, @NonNull FrameLayout fullScreenButtonContainer,
      @NonNull FrameLayout globalTouchContainer, @NonNull FrameLayout interactionContainer,
      @NonNull FrameLayout landscapeTouchContainer, @NonNull FrameLayout likesContainer,
      @NonNull FrameLayout mobileDataContainer, @NonNull FrameLayout pictureInPictureContainer,
      @NonNull FrameLayout playStatusContainer,
      @NonNull FrameLayout progressAndTotalProgressContainer,
      @NonNull FrameLayout renderingContainer, @NonNull FrameLayout seekbarContainer,
      @NonNull FrameLayout textDetailContainer, @NonNull FrameLayout textureViewContainer,
      @NonNull FrameLayout titleContainer, @NonNull FrameLayout toolbarContainer,
      @NonNull FrameLayout topShadow, @NonNull FrameLayout videoDebugInfoContainer,
      @NonNull FrameLayout viewDetailsContainer, @NonNull FrameLayout volumeBrightnessContainer,
      @NonNull ImageView backgroundRenderingImage) {
    this.rootView = rootView;
    this.container = container;
    this.activityContainer = activityContainer;
    this.authorContainer = authorContainer;
    this.bottomPlaceholder = bottomPlaceholder;
    this.bottomShadow = bottomShadow;
    this.commentContainer = commentContainer;
    this.descriptionContainer = descriptionContainer;
    this.fullScreenButtonContainer = fullScreenButtonContainer;
    this.globalTouchContainer = globalTouchContainer;
    this.interactionContainer = interactionContainer;
    this.landscapeTouchContainer = landscapeTouchContainer;
    this.likesContainer = likesContainer;
    this.mobileDataContainer = mobileDataContainer;
    this.pictureInPictureContainer = pictureInPictureContainer;
    this.playStatusContainer = playStatusContainer;
    this.progressAndTotalProgressContainer = progressAndTotalProgressContainer;
    this.renderingContainer = renderingContainer;
    this.seekbarContainer = seekbarContainer;
    this.textDetailContainer = textDetailContainer;
    this.textureViewContainer = textureViewContainer;
    this.titleContainer = titleContainer;
    this.toolbarContainer = toolbarContainer;
    this.topShadow = topShadow;
    this.videoDebugInfoContainer = videoDebugInfoContainer;
    this.viewDetailsContainer = viewDetailsContainer;
    this.volumeBrightnessContainer = volumeBrightnessContainer;
    this.backgroundRenderingImage = backgroundRenderingImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecyclerViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params even though inflation is detached. With attachToParent
    // true, a null parent fails at addView instead.
    View root = inflater.inflate(R.layout.layout_recycler_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecyclerViewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container needs no lookup, so id is still unassigned here. That is allowed because this
      // step cannot break out, and the next line assigns id before any break.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Lookups run in alphabetical order of ID. If several slots are missing, for example
      // flCommentContainer and flTopShadow, the message names flCommentContainer, because the
      // search stops at the first null.
      id = R.id.flActivityContainer;
      // findViewById searches the whole subtree, so a slot nested inside another container still
      // resolves. A view under this ID that is not a FrameLayout throws ClassCastException instead
      // of breaking out.
      FrameLayout activityContainer = (FrameLayout) rootView.findViewById(id);
      if (activityContainer == null) {
        break missingId;
      }

      id = R.id.flAuthorContainer;
      FrameLayout authorContainer = (FrameLayout) rootView.findViewById(id);
      if (authorContainer == null) {
        break missingId;
      }

      id = R.id.flBottomPlaceholder;
      FrameLayout bottomPlaceholder = (FrameLayout) rootView.findViewById(id);
      if (bottomPlaceholder == null) {
        break missingId;
      }

      id = R.id.flBottomShadow;
      FrameLayout bottomShadow = (FrameLayout) rootView.findViewById(id);
      if (bottomShadow == null) {
        break missingId;
      }

      id = R.id.flCommentContainer;
      FrameLayout commentContainer = (FrameLayout) rootView.findViewById(id);
      if (commentContainer == null) {
        break missingId;
      }

      id = R.id.flDescriptionContainer;
      FrameLayout descriptionContainer = (FrameLayout) rootView.findViewById(id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.flFullScreenButtonContainer;
      FrameLayout fullScreenButtonContainer = (FrameLayout) rootView.findViewById(id);
      if (fullScreenButtonContainer == null) {
        break missingId;
      }

      id = R.id.flGlobalTouchContainer;
      FrameLayout globalTouchContainer = (FrameLayout) rootView.findViewById(id);
      if (globalTouchContainer == null) {
        break missingId;
      }

      id = R.id.flInteractionContainer;
      FrameLayout interactionContainer = (FrameLayout) rootView.findViewById(id);
      if (interactionContainer == null) {
        break missingId;
      }

      id = R.id.flLandscapeTouchContainer;
      FrameLayout landscapeTouchContainer = (FrameLayout) rootView.findViewById(id);
      if (landscapeTouchContainer == null) {
        break missingId;
      }

      id = R.id.flLikesContainer;
      FrameLayout likesContainer = (FrameLayout) rootView.findViewById(id);
      if (likesContainer == null) {
        break missingId;
      }

      id = R.id.flMobileDataContainer;
      FrameLayout mobileDataContainer = (FrameLayout) rootView.findViewById(id);
      if (mobileDataContainer == null) {
        break missingId;
      }

      id = R.id.flPictureInPictureContainer;
      FrameLayout pictureInPictureContainer = (FrameLayout) rootView.findViewById(id);
      if (pictureInPictureContainer == null) {
        break missingId;
      }

      id = R.id.flPlayStatusContainer;
      FrameLayout playStatusContainer = (FrameLayout) rootView.findViewById(id);
      if (playStatusContainer == null) {
        break missingId;
      }

      // The longest ID in the list, but it is checked like the others. Its field drops the fl
      // prefix and keeps the rest of the name unchanged.
      id = R.id.flProgressAndTotalProgressContainer;
      FrameLayout progressAndTotalProgressContainer = (FrameLayout) rootView.findViewById(id);
      if (progressAndTotalProgressContainer == null) {
        break missingId;
      }

      id = R.id.flRenderingContainer;
      FrameLayout renderingContainer = (FrameLayout) rootView.findViewById(id);
      if (renderingContainer == null) {
        break missingId;
      }

      id = R.id.flSeekbarContainer;
      FrameLayout seekbarContainer = (FrameLayout) rootView.findViewById(id);
      if (seekbarContainer == null) {
        break missingId;
      }

      id = R.id.flTextDetailContainer;
      FrameLayout textDetailContainer = (FrameLayout) rootView.findViewById(id);
      if (textDetailContainer == null) {
        break missingId;
      }

      // The ID here is flTextureView, without the Container suffix the field has, so searching the
      // layout for a flTextureViewContainer ID finds nothing.
      id = R.id.flTextureView;
      FrameLayout textureViewContainer = (FrameLayout) rootView.findViewById(id);
      if (textureViewContainer == null) {
        break missingId;
      }

      id = R.id.flTitleContainer;
      FrameLayout titleContainer = (FrameLayout) rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = R.id.flToolbarContainer;
      FrameLayout toolbarContainer = (FrameLayout) rootView.findViewById(id);
      if (toolbarContainer == null) {
        break missingId;
      }

      id = R.id.flTopShadow;
      FrameLayout topShadow = (FrameLayout) rootView.findViewById(id);
      if (topShadow == null) {
        break missingId;
      }

      id = R.id.flVideoDebugInfoContainer;
      FrameLayout videoDebugInfoContainer = (FrameLayout) rootView.findViewById(id);
      if (videoDebugInfoContainer == null) {
        break missingId;
      }

      id = R.id.flViewDetailsContainer;
      FrameLayout viewDetailsContainer = (FrameLayout) rootView.findViewById(id);
      if (viewDetailsContainer == null) {
        break missingId;
      }

      id = R.id.flVolumeBrightnessContainer;
      FrameLayout volumeBrightnessContainer = (FrameLayout) rootView.findViewById(id);
      if (volumeBrightnessContainer == null) {
        break missingId;
      }

      // The last lookup and the only one typed as ImageView. A container view declared under this
      // ID would make the cast throw ClassCastException.
      id = R.id.ivBackgroundRenderingContainer;
      ImageView backgroundRenderingImage = (ImageView) rootView.findViewById(id);
      if (backgroundRenderingImage == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only now, after all twenty-six lookups, so a missing
      // child is always reported before a wrong root type would be.
      return new LayoutRecyclerViewItemBinding((ConstraintLayout) rootView, container,
          activityContainer, authorContainer, bottomPlaceholder, bottomShadow, commentContainer,
          descriptionContainer, fullScreenButtonContainer, globalTouchContainer,
          interactionContainer, landscapeTouchContainer, likesContainer, mobileDataContainer,
          pictureInPictureContainer, playStatusContainer, progressAndTotalProgressContainer,
          renderingContainer, seekbarContainer, textDetailContainer, textureViewContainer,
          titleContainer, toolbarContainer, topShadow, videoDebugInfoContainer,
          viewDetailsContainer, volumeBrightnessContainer, backgroundRenderingImage);
    }
    // id holds the ID whose lookup broke out, and getResourceName renders it as package:type/entry
    // text. If these resources do not define it, Resources.NotFoundException is thrown instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
