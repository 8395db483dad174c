/*
 * Gives typed access to the notify_player_small layout, which has the same seven IDs and field
 * types as the big notification layout but a RelativeLayout root. inflate builds the tree and
 * passes the root to bind. bind checks the IDs in a fixed order, from album art through song name.
 * It either builds the binding or throws a NullPointerException naming the first ID it could not
 * find. The root is reachable only through getRoot, since no field aliases it.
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

import com.ralrobex.musicplayer.R;

/**
 * Mirrors NotifyPlayerBigBinding field for field, so code that fills one layout can fill the other
 * through the same field names. Only getRoot's type differs.
 */
public final class NotifyPlayerSmallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up under the same ID as in NotifyPlayerBigBinding, so renaming it in one layout without
   * the other breaks only that layout's bind call.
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

  private NotifyPlayerSmallBinding(@NonNull RelativeLayout rootView,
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
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyPlayerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyPlayerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so bind receives the layout's own root. Passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.notify_player_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyPlayerSmallBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in "id" so it can be reported.
    int id;
    missingId: {
      // The root type is not checked here. A root that is not a RelativeLayout passes every lookup
      // and fails with ClassCastException only at the final constructor call.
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

      // The last required lookup. If only player_song_name is missing, the six image lookups
      // before it all succeed, and the exception names this ID.
      id = R.id.player_song_name;
      TextView playerSongName = rootView.findViewById(id);
      if (playerSongName == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs only after all seven lookups have returned non-null views,
      // so the constructor never receives a null.
      return new NotifyPlayerSmallBinding((RelativeLayout) rootView, playerAlbumArt, playerClose,
          playerNext, playerPause, playerPlay, playerPrevious, playerSongName);
    }
    // Runs only after a break. id still holds the ID of the view that was absent, and
    // getResourceName turns it into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
