/*
 * Gives typed access to the item_music_play_list layout. inflate builds the tree and hands the
 * root to bind. bind looks up lottieplaytag, textView2 and tv_tab_name in that order, then wraps
 * them with the root LinearLayout, which is also exposed as clRoot. The first ID that findViewById
 * cannot find is reported by name in a NullPointerException, and the IDs after it are not looked
 * up.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.musicplayer.R;

public final class ItemMusicPlayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a child view: bind stores the root itself here, so this field and getRoot() refer to the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout clRoot;

  /**
   * A LottieAnimationView from the Lottie library. The binding only holds the reference; starting,
   * stopping or changing its animation is left to the caller.
   */
  @NonNull
  public final LottieAnimationView lottieplaytag;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView tvTabName;

  private ItemMusicPlayListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout clRoot,
      @NonNull LottieAnimationView lottieplaytag, @NonNull AppCompatTextView textView2,
      @NonNull AppCompatTextView tvTabName) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.lottieplaytag = lottieplaytag;
    this.textView2 = textView2;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMusicPlayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMusicPlayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached afterwards only on request, so bind always receives the
    // item's own root and not the parent.
    View root = inflater.inflate(R.layout.item_music_play_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMusicPlayListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in "id" so it can be reported.
    int id;
    missingId: {
      // The root is cast first, so a root that is not a LinearLayout fails with ClassCastException
      // before any ID is checked.
      LinearLayout clRoot = (LinearLayout) rootView;

      id = R.id.lottieplaytag;
      LottieAnimationView lottieplaytag = rootView.findViewById(id);
      if (lottieplaytag == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      // Both fields here are AppCompatTextView. A layout that declares plain TextView widgets
      // under these IDs would make the assignment cast fail with ClassCastException.
      id = R.id.tv_tab_name;
      AppCompatTextView tvTabName = rootView.findViewById(id);
      if (tvTabName == null) {
        break missingId;
      }

      return new ItemMusicPlayListBinding((LinearLayout) rootView, clRoot, lottieplaytag, textView2,
          tvTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
