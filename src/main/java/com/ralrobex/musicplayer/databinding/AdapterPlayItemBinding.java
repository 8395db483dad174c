/*
 * Holds typed references to the nine named views of the adapter_play_item row layout. inflate
 * always inflates detached, adds the tree to the parent if asked, then calls bind. bind looks each
 * id up in a fixed order and either builds the object or throws, naming the first id it could not
 * find. getRoot returns the layout's outer RelativeLayout. The public rootView field instead
 * refers to an inner ConstraintLayout with id root_view.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.musicplayer.R;

import net.steamcrafted.materialiconlib.MaterialIconView;

public final class AdapterPlayItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final MaterialIconView ivPlayStatus;

  @NonNull
  public final ImageView ivduration;

  @NonNull
  public final LottieAnimationView lottieplaytag;

  /**
   * Not the layout root: a ConstraintLayout found by id inside the tree, distinct from what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final StrokeWidthTextView tvTitle;

  @NonNull
  public final TextView tvduration;

  @NonNull
  public final TextView tvunline;

  private AdapterPlayItemBinding(@NonNull RelativeLayout rootView_,
      @NonNull MaterialIconView ivPlayStatus, @NonNull ImageView ivduration,
      @NonNull LottieAnimationView lottieplaytag, @NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textView2, @NonNull TextView tvTime,
      @NonNull StrokeWidthTextView tvTitle, @NonNull TextView tvduration,
      @NonNull TextView tvunline) {
    this.rootView_ = rootView_;
    this.ivPlayStatus = ivPlayStatus;
    this.ivduration = ivduration;
    this.lottieplaytag = lottieplaytag;
    this.rootView = rootView;
    this.textView2 = textView2;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.tvduration = tvduration;
    this.tvunline = tvunline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static AdapterPlayItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so there is no parent to derive layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPlayItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row's own root. Passing parent still lets
    // its layout params apply.
    View root = inflater.inflate(R.layout.adapter_play_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPlayItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // A break leaves this block with id still set to the id of the failed lookup.
    missingId: {
      id = R.id.iv_play_status;
      MaterialIconView ivPlayStatus = rootView.findViewById(id);
      if (ivPlayStatus == null) {
        break missingId;
      }

      id = R.id.ivduration;
      ImageView ivduration = rootView.findViewById(id);
      if (ivduration == null) {
        break missingId;
      }

      id = R.id.lottieplaytag;
      LottieAnimationView lottieplaytag = rootView.findViewById(id);
      if (lottieplaytag == null) {
        break missingId;
      }

      // The local is named rootLayout because the parameter rootView already names the bound root.
      id = R.id.root_view;
      ConstraintLayout rootLayout = rootView.findViewById(id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.textView2;
      AppCompatTextView textView2 = rootView.findViewById(id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      StrokeWidthTextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvduration;
      TextView tvduration = rootView.findViewById(id);
      if (tvduration == null) {
        break missingId;
      }

      id = R.id.tvunline;
      TextView tvunline = rootView.findViewById(id);
      if (tvunline == null) {
        break missingId;
      }

      // Reached only after all nine views were found. Throws ClassCastException if the bound root
      // is not a RelativeLayout.
      return new AdapterPlayItemBinding((RelativeLayout) rootView, ivPlayStatus, ivduration,
          lottieplaytag, rootLayout, textView2, tvTime, tvTitle, tvduration, tvunline);
    }
    // getResourceName yields the package:id/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
