/*
 * Wraps the activity_audio_channel layout so callers reach its views through typed final fields
 * instead of repeated lookups. A binding comes from inflate, which builds the view tree and passes
 * its root to bind, or from bind directly on a tree that is already inflated. bind looks up each
 * required id under the root in a fixed order. On the first id it cannot find, it throws with that
 * id's resource name. Only when every lookup succeeds does it call the private constructor, which
 * just stores the references. The root view must be a RelativeLayout, because bind casts it.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.musicplayer.R;

public final class ActivityAudioChannelBinding implements ViewBinding {
  /**
   * The view that bind received, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is set once from bind and never reassigned; each holds the view found
   * under the root for its matching R.id entry.
   */
  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivCloseinner;

  @NonNull
  public final ImageView ivNightBg;

  @NonNull
  public final ImageView ivPlayButtone;

  @NonNull
  public final RecyclerView layoutFraSoundSeminar;

  @NonNull
  public final RecyclerView layoutSelectedColumns;

  @NonNull
  public final RelativeLayout llFraSoundHeadSeminarContainer;

  @NonNull
  public final NestedScrollView nsv;

  @NonNull
  public final RelativeLayout rltop;

  @NonNull
  public final RelativeLayout rltopinner;

  @NonNull
  public final FrameLayout skeletondiagram;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCopywriting;

  @NonNull
  public final TextView tvInfoAudioUpdate;

  @NonNull
  public final TextView tvPlaybackVolume;

  /**
   * Declared as StrokeWidthTextView, unlike the neighbouring TextView fields, so bind looks it up
   * with that type; if the layout uses another view class here, this declaration must change too.
   */
  @NonNull
  public final StrokeWidthTextView tvPlaybackVolume1;

  @NonNull
  public final TextView tvPlaybackVolume2;

  @NonNull
  public final TextView tvSpecialColumnMore;

  @NonNull
  public final TextView tvTltle;

  @NonNull
  public final StrokeWidthTextView tvtopname;

  @NonNull
  public final View vline;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAudioChannelBinding(@NonNull RelativeLayout rootView,
      @NonNull DefaultView defaultView, @NonNull ImageView imageView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivCloseinner, @NonNull ImageView ivNightBg,
      @NonNull ImageView ivPlayButtone, @NonNull RecyclerView layoutFraSoundSeminar,
      @NonNull RecyclerView layoutSelectedColumns,
      @NonNull RelativeLayout llFraSoundHeadSeminarContainer, @NonNull NestedScrollView nsv,
      @NonNull RelativeLayout rltop, @NonNull RelativeLayout rltopinner,
      @NonNull FrameLayout skeletondiagram, @NonNull TextView textView,
      @NonNull TextView tvCopywriting, @NonNull TextView tvInfoAudioUpdate,
      @NonNull TextView tvPlaybackVolume, @NonNull StrokeWidthTextView tvPlaybackVolume1,
      @NonNull TextView tvPlaybackVolume2, @NonNull TextView tvSpecialColumnMore,
      @NonNull TextView tvTltle, @NonNull StrokeWidthTextView tvtopname, @NonNull View vline) {
    this.rootView = rootView;
    this.defaultView = defaultView;
    this.imageView = imageView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivCloseinner = ivCloseinner;
    this.ivNightBg = ivNightBg;
    this.ivPlayButtone = ivPlayButtone;
    this.layoutFraSoundSeminar = layoutFraSoundSeminar;
    this.layoutSelectedColumns = layoutSelectedColumns;
    this.llFraSoundHeadSeminarContainer = llFraSoundHeadSeminarContainer;
    this.nsv = nsv;
    this.rltop = rltop;
    this.rltopinner = rltopinner;
    this.skeletondiagram = skeletondiagram;
    this.textView = textView;
    this.tvCopywriting = tvCopywriting;
    this.tvInfoAudioUpdate = tvInfoAudioUpdate;
    this.tvPlaybackVolume = tvPlaybackVolume;
    this.tvPlaybackVolume1 = tvPlaybackVolume1;
    this.tvPlaybackVolume2 = tvPlaybackVolume2;
    this.tvSpecialColumnMore = tvSpecialColumnMore;
    this.tvTltle = tvTltle;
    this.tvtopname = tvtopname;
    this.vline = vline;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    // Satisfies ViewBinding by handing back the same root view that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityAudioChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout_ attributes are not resolved against
    // any container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so inflate returns the layout's own root rather
    // than the parent; bind needs that root, which is why attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_audio_channel, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioChannelBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked, so after a break the code below can report which
    // lookup failed.
    int id;
    // Labelled block: each failed lookup breaks out of it, skips the constructor call and falls
    // through to the throw, while success returns from inside the block.
    missingId: {
      id = R.id.defaultView;
      // findViewById searches the root and its descendants; the result type is inferred from the
      // variable, so a view of a different class fails with a ClassCastException rather than
      // returning null.
      DefaultView defaultView = rootView.findViewById(id);
      if (defaultView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = rootView.findViewById(id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_closeinner;
      ImageView ivCloseinner = rootView.findViewById(id);
      if (ivCloseinner == null) {
        break missingId;
      }

      id = R.id.iv_night_bg;
      ImageView ivNightBg = rootView.findViewById(id);
      if (ivNightBg == null) {
        break missingId;
      }

      id = R.id.iv_play_buttone;
      ImageView ivPlayButtone = rootView.findViewById(id);
      if (ivPlayButtone == null) {
        break missingId;
      }

      id = R.id.layout_fra_sound_seminar;
      RecyclerView layoutFraSoundSeminar = rootView.findViewById(id);
      if (layoutFraSoundSeminar == null) {
        break missingId;
      }

      id = R.id.layout_selected_columns;
      RecyclerView layoutSelectedColumns = rootView.findViewById(id);
      if (layoutSelectedColumns == null) {
        break missingId;
      }

      // Lookups run in declaration order, so when several views are missing the error names the
      // first one checked, for example defaultView before vline.
      id = R.id.ll_fra_sound_head_seminar_container;
      RelativeLayout llFraSoundHeadSeminarContainer = rootView.findViewById(id);
      if (llFraSoundHeadSeminarContainer == null) {
        break missingId;
      }

      id = R.id.nsv;
      NestedScrollView nsv = rootView.findViewById(id);
      if (nsv == null) {
        break missingId;
      }

      id = R.id.rltop;
      RelativeLayout rltop = rootView.findViewById(id);
      if (rltop == null) {
        break missingId;
      }

      id = R.id.rltopinner;
      RelativeLayout rltopinner = rootView.findViewById(id);
      if (rltopinner == null) {
        break missingId;
      }

      id = R.id.skeletondiagram;
      FrameLayout skeletondiagram = rootView.findViewById(id);
      if (skeletondiagram == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_copywriting;
      TextView tvCopywriting = rootView.findViewById(id);
      if (tvCopywriting == null) {
        break missingId;
      }

      id = R.id.tv_info_audio_update;
      TextView tvInfoAudioUpdate = rootView.findViewById(id);
      if (tvInfoAudioUpdate == null) {
        break missingId;
      }

      id = R.id.tv_playback_volume;
      TextView tvPlaybackVolume = rootView.findViewById(id);
      if (tvPlaybackVolume == null) {
        break missingId;
      }

      id = R.id.tv_playback_volume1;
      StrokeWidthTextView tvPlaybackVolume1 = rootView.findViewById(id);
      if (tvPlaybackVolume1 == null) {
        break missingId;
      }

      id = R.id.tv_playback_volume2;
      TextView tvPlaybackVolume2 = rootView.findViewById(id);
      if (tvPlaybackVolume2 == null) {
        break missingId;
      }

      id = R.id.tv_special_column_more;
      TextView tvSpecialColumnMore = rootView.findViewById(id);
      if (tvSpecialColumnMore == null) {
        break missingId;
      }

      id = R.id.tv_tltle;
      TextView tvTltle = rootView.findViewById(id);
      if (tvTltle == null) {
        break missingId;
      }

      id = R.id.tvtopname;
      StrokeWidthTextView tvtopname = rootView.findViewById(id);
      if (tvtopname == null) {
        break missingId;
      }

      id = R.id.vline;
      View vline = rootView.findViewById(id);
      if (vline == null) {
        break missingId;
      }

      // Reached only after every lookup has succeeded; the cast fails if the layout's root is not
      // a RelativeLayout.
      return new ActivityAudioChannelBinding((RelativeLayout) rootView, defaultView, imageView,
          ivBg, ivClose, ivCloseinner, ivNightBg, ivPlayButtone, layoutFraSoundSeminar,
          layoutSelectedColumns, llFraSoundHeadSeminarContainer, nsv, rltop, rltopinner,
          skeletondiagram, textView, tvCopywriting, tvInfoAudioUpdate, tvPlaybackVolume,
          tvPlaybackVolume1, tvPlaybackVolume2, tvSpecialColumnMore, tvTltle, tvtopname, vline);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // says which view is missing instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, in line with the non-null contract on every field, so a
    // binding is never returned with a view missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
