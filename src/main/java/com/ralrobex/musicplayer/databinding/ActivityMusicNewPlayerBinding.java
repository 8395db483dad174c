/*
 * Holds typed references to the views of the activity_music_new_player layout, so player screen
 * code can reach them without its own lookups. Callers get an instance in one of two ways: through
 * inflate, which inflates the layout and then hands the new tree to bind, or through bind on a
 * tree that already exists. bind resolves 30 child ids one after another and builds the object
 * only when every one is found. If any id is missing, it throws with the resource name of the
 * first id it could not find. All fields are final, so the references stay tied to the tree that
 * was bound.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.CustomSeekBar;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.MusicBottomFunctionBar;
import com.ralrobex.common.widget.RoundRectImageView;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.musicplayer.R;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. The constructor is
 * private, so instances come only from bind.
 */
public final class ActivityMusicNewPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundRectImageView albumArt;

  @NonNull
  public final DefaultView defaultview;

  @NonNull
  public final MusicBottomFunctionBar functionBar;

  @NonNull
  public final TextView icDoubleSpeed;

  @NonNull
  public final ImageView icPlayList;

  @NonNull
  public final ImageView icText;

  @NonNull
  public final TextView icTimer;

  @NonNull
  public final LinearLayout iconContainer;

  @NonNull
  public final RelativeLayout iconSelect;

  @NonNull
  public final ImageView ivdefaultback;

  @NonNull
  public final ImageView ivdoublespeed;

  @NonNull
  public final ImageView ivtimer;

  @NonNull
  public final LinearLayout lldefault;

  @NonNull
  public final LinearLayout llorg;

  @NonNull
  public final LinearLayout llshowplaylist;

  @NonNull
  public final LinearLayout lltime;

  @NonNull
  public final ImageView mode;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ImageView playPause;

  @NonNull
  public final ImageView previous;

  @NonNull
  public final RelativeLayout rldoublespeed;

  @NonNull
  public final RelativeLayout rlmode;

  @NonNull
  public final CustomSeekBar seekBottom;

  @NonNull
  public final LinearLayout summary;

  @NonNull
  public final StrokeWidthTextView title;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView tvmodetitle;

  @NonNull
  public final TextView tvorg;

  @NonNull
  public final TextView tvplaylist;

  @NonNull
  public final RelativeLayout viewPlayPauseBg;

  /**
   * Only bind calls this, and only after every lookup succeeded, so no argument is null here.
   */
  private ActivityMusicNewPlayerBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundRectImageView albumArt, @NonNull DefaultView defaultview,
      @NonNull MusicBottomFunctionBar functionBar, @NonNull TextView icDoubleSpeed,
      @NonNull ImageView icPlayList, @NonNull ImageView icText, @NonNull TextView icTimer,
      @NonNull LinearLayout iconContainer, @NonNull RelativeLayout iconSelect,
      @NonNull ImageView ivdefaultback, @NonNull ImageView ivdoublespeed, @NonNull ImageView ivtimer,
      @NonNull LinearLayout lldefault, @NonNull LinearLayout llorg,
      @NonNull LinearLayout llshowplaylist, @NonNull LinearLayout lltime, @NonNull ImageView mode,
      @NonNull ImageView next, @NonNull ImageView playPause, @NonNull ImageView previous,
      @NonNull RelativeLayout rldoublespeed, @NonNull RelativeLayout rlmode,
      @NonNull CustomSeekBar seekBottom, @NonNull LinearLayout summary,
      @NonNull StrokeWidthTextView title, @NonNull LinearLayout topContainer,
      @NonNull TextView tvmodetitle, @NonNull TextView tvorg, @NonNull TextView tvplaylist,
      @NonNull RelativeLayout viewPlayPauseBg) {
    this.rootView = rootView;
    this.albumArt = albumArt;
    this.defaultview = defaultview;
    this.functionBar = functionBar;
    this.icDoubleSpeed = icDoubleSpeed;
    this.icPlayList = icPlayList;
    this.icText = icText;
    this.icTimer = icTimer;
    this.iconContainer = iconContainer;
    this.iconSelect = iconSelect;
    this.ivdefaultback = ivdefaultback;
    this.ivdoublespeed = ivdoublespeed;
    this.ivtimer = ivtimer;
    this.lldefault = lldefault;
    this.llorg = llorg;
    this.llshowplaylist = llshowplaylist;
    this.lltime = lltime;
    this.mode = mode;
    this.next = next;
    this.playPause = playPause;
    this.previous = previous;
    this.rldoublespeed = rldoublespeed;
    this.rlmode = rlmode;
    this.seekBottom = seekBottom;
    this.summary = summary;
    this.title = title;
    this.topContainer = topContainer;
    this.tvmodetitle = tvmodetitle;
    this.tvorg = tvorg;
    this.tvplaylist = tvplaylist;
    this.viewPlayPauseBg = viewPlayPauseBg;
  }

  /**
   * Returns the same view that was passed to bind, typed as RelativeLayout instead of
   * ViewBinding's plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation with no parent, so the root's layout params are not resolved against any
   * container, and the caller adds the view later.
   */
  @NonNull
  public static ActivityMusicNewPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMusicNewPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params for that container. attachToRoot stays
    // false so that bind receives the inflated root itself; with true, inflate would return the
    // parent instead.
    View root = inflater.inflate(R.layout.activity_music_new_player, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the tree under rootView with findViewById, which can also match rootView itself. If
   * an id appears in several places, the first view the search finds is used.
   */
  @NonNull
  public static ActivityMusicNewPlayerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing id is reported below.
    int id;
    // A break from this labelled block skips the constructor call and goes to the error path, with
    // id still holding the id that failed.
    missingId: {
      // id is set before each lookup so the error path reports exactly the lookup that returned
      // null. Reordering these blocks changes which id is reported when several views are missing.
      id = R.id.album_art;
      // The result is cast to the declared type. A view with this id but a different class fails
      // with ClassCastException rather than the missing-view error.
      RoundRectImageView albumArt = rootView.findViewById(id);
      if (albumArt == null) {
        break missingId;
      }

      id = R.id.defaultview;
      DefaultView defaultview = rootView.findViewById(id);
      if (defaultview == null) {
        break missingId;
      }

      id = R.id.function_bar;
      MusicBottomFunctionBar functionBar = rootView.findViewById(id);
      if (functionBar == null) {
        break missingId;
      }

      id = R.id.ic_double_speed;
      TextView icDoubleSpeed = rootView.findViewById(id);
      if (icDoubleSpeed == null) {
        break missingId;
      }

      id = R.id.ic_play_list;
      ImageView icPlayList = rootView.findViewById(id);
      if (icPlayList == null) {
        break missingId;
      }

      id = R.id.ic_text;
      ImageView icText = rootView.findViewById(id);
      if (icText == null) {
        break missingId;
      }

      id = R.id.ic_timer;
      TextView icTimer = rootView.findViewById(id);
      if (icTimer == null) {
        break missingId;
      }

      id = R.id.icon_container;
      LinearLayout iconContainer = rootView.findViewById(id);
      if (iconContainer == null) {
        break missingId;
      }

      id = R.id.icon_select;
      RelativeLayout iconSelect = rootView.findViewById(id);
      if (iconSelect == null) {
        break missingId;
      }

      id = R.id.ivdefaultback;
      ImageView ivdefaultback = rootView.findViewById(id);
      if (ivdefaultback == null) {
        break missingId;
      }

      id = R.id.ivdoublespeed;
      ImageView ivdoublespeed = rootView.findViewById(id);
      if (ivdoublespeed == null) {
        break missingId;
      }

      id = R.id.ivtimer;
      ImageView ivtimer = rootView.findViewById(id);
      if (ivtimer == null) {
        break missingId;
      }

      id = R.id.lldefault;
      LinearLayout lldefault = rootView.findViewById(id);
      if (lldefault == null) {
        break missingId;
      }

      id = R.id.llorg;
      LinearLayout llorg = rootView.findViewById(id);
      if (llorg == null) {
        break missingId;
      }

      id = R.id.llshowplaylist;
      LinearLayout llshowplaylist = rootView.findViewById(id);
      if (llshowplaylist == null) {
        break missingId;
      }

      id = R.id.lltime;
      LinearLayout lltime = rootView.findViewById(id);
      if (lltime == null) {
        break missingId;
      }

      id = R.id.mode;
      ImageView mode = rootView.findViewById(id);
      if (mode == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.play_pause;
      ImageView playPause = rootView.findViewById(id);
      if (playPause == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageView previous = rootView.findViewById(id);
      if (previous == null) {
        break missingId;
      }

      id = R.id.rldoublespeed;
      RelativeLayout rldoublespeed = rootView.findViewById(id);
      if (rldoublespeed == null) {
        break missingId;
      }

      id = R.id.rlmode;
      RelativeLayout rlmode = rootView.findViewById(id);
      if (rlmode == null) {
        break missingId;
      }

      id = R.id.seek_bottom;
      CustomSeekBar seekBottom = rootView.findViewById(id);
      if (seekBottom == null) {
        break missingId;
      }

      id = R.id.summary;
      LinearLayout summary = rootView.findViewById(id);
      if (summary == null) {
        break missingId;
      }

      id = R.id.title;
      StrokeWidthTextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = rootView.findViewById(id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.tvmodetitle;
      TextView tvmodetitle = rootView.findViewById(id);
      if (tvmodetitle == null) {
        break missingId;
      }

      id = R.id.tvorg;
      TextView tvorg = rootView.findViewById(id);
      if (tvorg == null) {
        break missingId;
      }

      id = R.id.tvplaylist;
      TextView tvplaylist = rootView.findViewById(id);
      if (tvplaylist == null) {
        break missingId;
      }

      id = R.id.view_play_pause_bg;
      RelativeLayout viewPlayPauseBg = rootView.findViewById(id);
      if (viewPlayPauseBg == null) {
        break missingId;
      }

      // Reached only when all 30 lookups found a view. The cast throws ClassCastException if the
      // bound tree's root is not a RelativeLayout.
      return new ActivityMusicNewPlayerBinding((RelativeLayout) rootView, albumArt, defaultview,
          functionBar, icDoubleSpeed, icPlayList, icText, icTimer, iconContainer, iconSelect,
          ivdefaultback, ivdoublespeed, ivtimer, lldefault, llorg, llshowplaylist, lltime, mode,
          next, playPause, previous, rldoublespeed, rlmode, seekBottom, summary, title, topContainer,
          tvmodetitle, tvorg, tvplaylist, viewPlayPauseBg);
    }
    // Turns the numeric id into its full resource name, of the form package:id/album_art, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that catch that type also catch a layout that
    // lacks a required view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
