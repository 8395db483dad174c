/*
 * Gives typed access to the notify_player_big layout: an album-art image, a song-name text view,
 * and image views for close, previous, play, pause and next. inflate builds the tree and hands its
 * root to bind. bind looks up the seven IDs in a fixed order and either stores them with the root
 * LinearLayout or throws an exception naming the first one absent. Unlike the item bindings, the
 * root has no separate field and is reached only through getRoot.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.musicplayer.R;

public final class NotifyPlayerBigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * NotifyPlayerSmallBinding uses the same seven IDs, so both layouts must define every one of
   * them for their bind calls to succeed.
   */
  @NonNull
  public final ImageView playerAlbumArt;

  @NonNull
  public final ImageView playerClose;

  @NonNull
  public final ImageView playerNext;

  @NonNull
  public final ImageView playerPause;

  @NonNull
  public final ImageView playerPlay;

  @NonNull
  public final ImageView playerPrevious;

  @NonNull
  public final TextView playerSongName;

  /**
   * Private and unchecked. Every argument has already passed bind's null checks, so each field is
   * non-null once an instance exists.
   */
  private NotifyPlayerBigBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView playerAlbumArt, @NonNull ImageView playerClose,
      @NonNull ImageView playerNext, @NonNull ImageView playerPause, @NonNull ImageView playerPlay,
      @NonNull ImageView playerPrevious, @NonNull TextView playerSongName) {
    this.rootView = rootView;
    this.playerAlbumArt = playerAlbumArt;
    this.playerClose = playerClose;
    this.playerNext = playerNext;
    this.playerPause = playerPause;
    this.playerPlay = playerPlay;
    this.playerPrevious = playerPrevious;
    this.playerSongName = playerSongName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyPlayerBigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyPlayerBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout's own root reaches bind. With attachToParent true,
    // parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.notify_player_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyPlayerBigBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in "id" so it can be reported.
    int id;
    missingId: {
      // No root cast happens before the lookups. A root of the wrong type therefore passes every
      // ID check and fails with ClassCastException only at the constructor call. Example: if
      // player_pause is missing, the first three lookups succeed, id holds R.id.player_pause when
      // the block exits, and the exception names that ID.
      id = R.id.player_album_art;
      ImageView playerAlbumArt = rootView.findViewById(id);
      if (playerAlbumArt == null) {
        break missingId;
      }

      id = R.id.player_close;
      ImageView playerClose = rootView.findViewById(id);
      if (playerClose == null) {
        break missingId;
      }

      id = R.id.player_next;
      ImageView playerNext = rootView.findViewById(id);
      if (playerNext == null) {
        break missingId;
      }

      id = R.id.player_pause;
      ImageView playerPause = rootView.findViewById(id);
      if (playerPause == null) {
        break missingId;
      }

      id = R.id.player_play;
      ImageView playerPlay = rootView.findViewById(id);
      if (playerPlay == null) {
        break missingId;
      }

      id = R.id.player_previous;
      ImageView playerPrevious = rootView.findViewById(id);
      if (playerPrevious == null) {
        break missingId;
      }

      id = R.id.player_song_name;
      TextView playerSongName = rootView.findViewById(id);
      if (playerSongName == null) {
        break missingId;
      }

      // The cast to LinearLayout is the only check of the root type, and it runs only after all
      // seven lookups have succeeded.
      return new NotifyPlayerBigBinding((LinearLayout) rootView, playerAlbumArt, playerClose,
          playerNext, playerPause, playerPlay, playerPrevious, playerSongName);
    }
    // Reached only through a break. id still holds the ID whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
