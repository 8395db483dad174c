/*
 * Gives typed access to the views of one item layout rooted in a RelativeLayout. inflate creates
 * the layout and passes its root to bind. bind looks up eight child IDs in a fixed order and
 * either returns a binding holding all of them or throws for the first one that is absent. Only
 * bind calls the private constructor, so every field of a built binding is set and non-null.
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
import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.image.ShapedImageView;
import com.ralrobex.musicplayer.R;

/**
 * A view binding class.
 */
public final class AdapterPlaySelectedTopicsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView itemReadCount;

  @NonNull
  public final ImageView ivAudioInfoTime;

  @NonNull
  public final ShapedImageView ivItemContent;

  @NonNull
  public final RelativeLayout llAudioItemInfo;

  @NonNull
  public final TextView tvItemAudioTimes;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvintroduction;

  private AdapterPlaySelectedTopicsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView itemReadCount,
      @NonNull ImageView ivAudioInfoTime, @NonNull ShapedImageView ivItemContent,
      @NonNull RelativeLayout llAudioItemInfo, @NonNull TextView tvItemAudioTimes,
      @NonNull TextView tvItemTitle, @NonNull TextView tvintroduction) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.itemReadCount = itemReadCount;
    this.ivAudioInfoTime = ivAudioInfoTime;
    this.ivItemContent = ivItemContent;
    this.llAudioItemInfo = llAudioItemInfo;
    this.tvItemAudioTimes = tvItemAudioTimes;
    this.tvItemTitle = tvItemTitle;
    this.tvintroduction = tvintroduction;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPlaySelectedTopicsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root is not attached and its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPlaySelectedTopicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself, so bind always receives the layout's own root;
    // addView then attaches it on request, and with attachToParent true but a null parent,
    // parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_play_selected_topics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPlaySelectedTopicsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID just
    // searched, which the code below turns into the error text; for example, a layout missing
    // item_read_count stops at the second lookup and never checks the rest.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.item_read_count;
      TextView itemReadCount = rootView.findViewById(id);
      if (itemReadCount == null) {
        break missingId;
      }

      id = R.id.iv_audio_info_time;
      ImageView ivAudioInfoTime = rootView.findViewById(id);
      if (ivAudioInfoTime == null) {
        break missingId;
      }

      id = R.id.iv_item_content;
      ShapedImageView ivItemContent = rootView.findViewById(id);
      if (ivItemContent == null) {
        break missingId;
      }

      id = R.id.ll_audio_item_info;
      RelativeLayout llAudioItemInfo = rootView.findViewById(id);
      if (llAudioItemInfo == null) {
        break missingId;
      }

      id = R.id.tv_item_audio_times;
      TextView tvItemAudioTimes = rootView.findViewById(id);
      if (tvItemAudioTimes == null) {
        break missingId;
      }

      id = R.id.tv_item_title;
      TextView tvItemTitle = rootView.findViewById(id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvintroduction;
      TextView tvintroduction = rootView.findViewById(id);
      if (tvintroduction == null) {
        break missingId;
      }

      // The cast requires the given view to be a RelativeLayout, as the layout's root is; any
      // other type throws ClassCastException.
      return new AdapterPlaySelectedTopicsBinding((RelativeLayout) rootView, imageView2,
          itemReadCount, ivAudioInfoTime, ivItemContent, llAudioItemInfo, tvItemAudioTimes,
          tvItemTitle, tvintroduction);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
