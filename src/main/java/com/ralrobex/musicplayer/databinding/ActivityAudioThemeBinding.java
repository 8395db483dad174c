/*
 * Declares typed access to four views of the activity_audio_theme layout, built on the data
 * binding runtime. Every inflate and bind overload funnels into ViewDataBinding's inflateInternal
 * or bind, keyed by the layout id. The overloads without a component pass DataBindingUtil's
 * default one. A concrete subclass supplies the view references to the protected constructor.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.ralrobex.musicplayer.R;

public abstract class ActivityAudioThemeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivtabline;

  @NonNull
  public final RecyclerView rvtab;

  @NonNull
  public final View vbtmbg;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * _localFieldCount tells the runtime how many observable fields the binding tracks; the subclass
   * passes zero.
   */
  protected ActivityAudioThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivtabline, RecyclerView rvtab, View vbtmbg, ViewPager2 viewPager2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivtabline = ivtabline;
    this.rvtab = rvtab;
    this.vbtmbg = vbtmbg;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static ActivityAudioThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates and binds in one step, keyed by R.layout.activity_audio_theme; the generic argument
    // types the result.
    return ViewDataBinding.<ActivityAudioThemeBinding>inflateInternal(inflater, R.layout.activity_audio_theme, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAudioThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAudioThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Never attaches: the parent is null and attachToRoot is false, so the layout root's params
    // are not resolved.
    return ViewDataBinding.<ActivityAudioThemeBinding>inflateInternal(inflater, R.layout.activity_audio_theme, null, false, bindingComponent);
  }

  public static ActivityAudioThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAudioThemeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Binds a view that is already inflated; the cast assumes the layout id resolves to a subclass
    // of this type.
    return (ActivityAudioThemeBinding)bind(bindingComponent, view, R.layout.activity_audio_theme);
  }
}
