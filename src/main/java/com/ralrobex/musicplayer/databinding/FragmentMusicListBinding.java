/*
 * Holds typed references to the views of the fragment_music_list layout, so callers use fields
 * instead of repeating lookups. A caller either calls inflate, which builds the layout and passes
 * its root to bind, or calls bind on a view it already has. bind looks up each required ID once,
 * in a fixed order. It then either passes every reference to the private constructor or throws an
 * exception that names the first ID it could not find. After that the instance only hands out the
 * stored references. getRoot returns the root ConstraintLayout, which is also exposed as
 * clBackground.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralrobex.common.widget.CustomSmartRefreshLayout;
import com.ralrobex.common.widget.DefaultView;
import com.ralrobex.common.widget.blurview.ShapeBlurView;
import com.ralrobex.daily.lib_library.view.StrokeWidthTextView;
import com.ralrobex.musicplayer.R;

/**
 * The constructor is private, so instances come only from bind. By the time a caller sees an
 * instance, every field has passed a null check.
 */
public final class FragmentMusicListBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is the same object as clBackground, because bind casts the root
   * once and passes it for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID: bind stores the root view itself here, so anything done to this field
   * also affects the view returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final CustomSmartRefreshLayout csrl;

  @NonNull
  public final DefaultView defaultView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final ImageView ivShape;

  @NonNull
  public final ImageView ivarrow;

  /**
   * Held as a TextView, so only TextView methods are available through this field without a cast.
   */
  @NonNull
  public final TextView ivcopywriting;

  @NonNull
  public final ImageView ivtriangle;

  @NonNull
  public final LinearLayout llplaymode;

  @NonNull
  public final ConstraintLayout lltvmorecontent;

  @NonNull
  public final ImageView pivCommentMessageIcon;

  @NonNull
  public final RelativeLayout rlSummary;

  @NonNull
  public final LinearLayout rlcopywriting;

  @NonNull
  public final LinearLayout rllikenum;

  @NonNull
  public final RelativeLayout rlmaintextline;

  @NonNull
  public final RelativeLayout rlplayall;

  @NonNull
  public final RelativeLayout rlrandomplay;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ShapeBlurView sbv;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvCopywriting;

  @NonNull
  public final TextView tvPlayRandom;

  @NonNull
  public final TextView tvPlayWhole;

  @NonNull
  public final TextView tvPlaybackVolume;

  @NonNull
  public final TextView tvTltle;

  /**
   * Typed as StrokeWidthTextView. The assignment from findViewById in bind casts to this type, so
   * a plain TextView under this ID in the layout would throw ClassCastException.
   */
  @NonNull
  public final StrokeWidthTextView tvlikenum;

  @NonNull
  public final TextView tvlineone;

  @NonNull
  public final TextView tvmorecontent;

  /**
   * Held as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View vhalfbg;

  /**
   * Stores each reference exactly as given, with no checks of its own; it relies on bind having
   * rejected every null beforehand.
   */
  private FragmentMusicListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull CustomSmartRefreshLayout csrl,
      @NonNull DefaultView defaultView, @NonNull ImageView imageView, @NonNull ImageView ivBg,
      @NonNull ImageView ivClose, @NonNull ImageView ivMore, @NonNull ImageView ivShape,
      @NonNull ImageView ivarrow, @NonNull TextView ivcopywriting, @NonNull ImageView ivtriangle,
      @NonNull LinearLayout llplaymode, @NonNull ConstraintLayout lltvmorecontent,
      @NonNull ImageView pivCommentMessageIcon, @NonNull RelativeLayout rlSummary,
      @NonNull LinearLayout rlcopywriting, @NonNull LinearLayout rllikenum,
      @NonNull RelativeLayout rlmaintextline, @NonNull RelativeLayout rlplayall,
      @NonNull RelativeLayout rlrandomplay, @NonNull RecyclerView rv, @NonNull ShapeBlurView sbv,
      @NonNull TextView textView, @NonNull TextView tvCopywriting, @NonNull TextView tvPlayRandom,
      @NonNull TextView tvPlayWhole, @NonNull TextView tvPlaybackVolume, @NonNull TextView tvTltle,
      @NonNull StrokeWidthTextView tvlikenum, @NonNull TextView tvlineone,
      @NonNull TextView tvmorecontent, @NonNull View vhalfbg) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.csrl = csrl;
    this.defaultView = defaultView;
    this.imageView = imageView;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.ivShape = ivShape;
    this.ivarrow = ivarrow;
    this.ivcopywriting = ivcopywriting;
    this.ivtriangle = ivtriangle;
    this.llplaymode = llplaymode;
    this.lltvmorecontent = lltvmorecontent;
    this.pivCommentMessageIcon = pivCommentMessageIcon;
    this.rlSummary = rlSummary;
    this.rlcopywriting = rlcopywriting;
    this.rllikenum = rllikenum;
    this.rlmaintextline = rlmaintextline;
    this.rlplayall = rlplayall;
    this.rlrandomplay = rlrandomplay;
    this.rv = rv;
    this.sbv = sbv;
    this.textView = textView;
    this.tvCopywriting = tvCopywriting;
    this.tvPlayRandom = tvPlayRandom;
    this.tvPlayWhole = tvPlayWhole;
    this.tvPlaybackVolume = tvPlaybackVolume;
    this.tvTltle = tvTltle;
    this.tvlikenum = tvlikenum;
    this.tvlineone = tvlineone;
    this.tvmorecontent = tvmorecontent;
    this.vhalfbg = vhalfbg;
  }

  /**
   * Meets the ViewBinding contract with the narrower ConstraintLayout return type, so callers get
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree. With no parent, the root's XML layout params are not resolved against
   * any container, and the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout params, then adds the root
   * by hand when asked. Passing attachToParent true with a null parent fails with a
   * NullPointerException at addView. The result always goes through bind, so a layout missing any
   * required ID fails here as well.
   */
  @NonNull
  public static FragmentMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_music_list, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent. This happens after inflation because
      // inflater.inflate returns the parent, not the layout root, when it attaches; attaching by
      // hand lets bind still receive the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but the root must be a ConstraintLayout or the first cast throws
   * ClassCastException before any lookup. findViewById searches the whole subtree, root included,
   * so the IDs may sit at any depth. Example: if iv_close were absent, the lookups from csrl
   * through iv_bg succeed, id is set to R.id.iv_close, the null check breaks out, and the message
   * ends with that ID's resource name in the form package:id/iv_close; the IDs after it are never
   * checked.
   */
  @NonNull
  public static FragmentMusicListBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID in "id" so it can be reported.
    int id;
    missingId: {
      // Cast before any lookup, so a wrong root type fails with ClassCastException rather than
      // with the missing-view message.
      ConstraintLayout clBackground = (ConstraintLayout) rootView;

      // Each step sets id before its lookup, so on a break id names exactly the view that was
      // absent rather than the previous one.
      id = R.id.csrl;
      CustomSmartRefreshLayout csrl = rootView.findViewById(id);
      if (csrl == null) {
        break missingId;
      }

      id = R.id.defaultView;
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

      id = R.id.iv_more;
      ImageView ivMore = rootView.findViewById(id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_shape;
      ImageView ivShape = rootView.findViewById(id);
      if (ivShape == null) {
        break missingId;
      }

      id = R.id.ivarrow;
      ImageView ivarrow = rootView.findViewById(id);
      if (ivarrow == null) {
        break missingId;
      }

      id = R.id.ivcopywriting;
      TextView ivcopywriting = rootView.findViewById(id);
      if (ivcopywriting == null) {
        break missingId;
      }

      id = R.id.ivtriangle;
      ImageView ivtriangle = rootView.findViewById(id);
      if (ivtriangle == null) {
        break missingId;
      }

      id = R.id.llplaymode;
      LinearLayout llplaymode = rootView.findViewById(id);
      if (llplaymode == null) {
        break missingId;
      }

      id = R.id.lltvmorecontent;
      ConstraintLayout lltvmorecontent = rootView.findViewById(id);
      if (lltvmorecontent == null) {
        break missingId;
      }

      id = R.id.piv_comment_message_icon;
      ImageView pivCommentMessageIcon = rootView.findViewById(id);
      if (pivCommentMessageIcon == null) {
        break missingId;
      }

      id = R.id.rl_summary;
      RelativeLayout rlSummary = rootView.findViewById(id);
      if (rlSummary == null) {
        break missingId;
      }

      id = R.id.rlcopywriting;
      LinearLayout rlcopywriting = rootView.findViewById(id);
      if (rlcopywriting == null) {
        break missingId;
      }

      id = R.id.rllikenum;
      LinearLayout rllikenum = rootView.findViewById(id);
      if (rllikenum == null) {
        break missingId;
      }

      id = R.id.rlmaintextline;
      RelativeLayout rlmaintextline = rootView.findViewById(id);
      if (rlmaintextline == null) {
        break missingId;
      }

      id = R.id.rlplayall;
      RelativeLayout rlplayall = rootView.findViewById(id);
      if (rlplayall == null) {
        break missingId;
      }

      id = R.id.rlrandomplay;
      RelativeLayout rlrandomplay = rootView.findViewById(id);
      if (rlrandomplay == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sbv;
      ShapeBlurView sbv = rootView.findViewById(id);
      if (sbv == null) {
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

      id = R.id.tv_play_random;
      TextView tvPlayRandom = rootView.findViewById(id);
      if (tvPlayRandom == null) {
        break missingId;
      }

      id = R.id.tv_play_whole;
      TextView tvPlayWhole = rootView.findViewById(id);
      if (tvPlayWhole == null) {
        break missingId;
      }

      id = R.id.tv_playback_volume;
      TextView tvPlaybackVolume = rootView.findViewById(id);
      if (tvPlaybackVolume == null) {
        break missingId;
      }

      id = R.id.tv_tltle;
      TextView tvTltle = rootView.findViewById(id);
      if (tvTltle == null) {
        break missingId;
      }

      id = R.id.tvlikenum;
      StrokeWidthTextView tvlikenum = rootView.findViewById(id);
      if (tvlikenum == null) {
        break missingId;
      }

      id = R.id.tvlineone;
      TextView tvlineone = rootView.findViewById(id);
      if (tvlineone == null) {
        break missingId;
      }

      id = R.id.tvmorecontent;
      TextView tvmorecontent = rootView.findViewById(id);
      if (tvmorecontent == null) {
        break missingId;
      }

      id = R.id.vhalfbg;
      View vhalfbg = rootView.findViewById(id);
      if (vhalfbg == null) {
        break missingId;
      }

      // Reached only when all 31 lookups returned non-null, so the constructor never receives a
      // null. The root is passed twice: once as rootView and once as clBackground.
      return new FragmentMusicListBinding((ConstraintLayout) rootView, clBackground, csrl,
          defaultView, imageView, ivBg, ivClose, ivMore, ivShape, ivarrow, ivcopywriting,
          ivtriangle, llplaymode, lltvmorecontent, pivCommentMessageIcon, rlSummary, rlcopywriting,
          rllikenum, rlmaintextline, rlplayall, rlrandomplay, rv, sbv, textView, tvCopywriting,
          tvPlayRandom, tvPlayWhole, tvPlaybackVolume, tvTltle, tvlikenum, tvlineone, tvmorecontent,
          vhalfbg);
    }
    // Runs only after a break. getResourceName turns the int ID into a readable name, so the
    // message points to the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
