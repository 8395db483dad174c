/*
 * Declares the data-binding contract for the adapter_play_recommendation item: four views and a
 * bindable VoicePlayerBean named album. setAlbum is abstract, and each static inflate or bind
 * overload passes the adapter_play_recommendation layout id to a ViewDataBinding helper. When no
 * component is given, DataBindingUtil's default component is used.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.entity.music.bean.VoicePlayerBean;
import com.ralrobex.musicplayer.R;

public abstract class AdapterPlayRecommendationBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivPlayStatus;

  @NonNull
  public final LottieAnimationView lottieplaytag;

  /**
   * A child ConstraintLayout, not the binding's root view. The root comes from getRoot, inherited
   * from ViewDataBinding.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textView2;

  /**
   * Read by getAlbum, and null until a value is stored here.
   */
  @Bindable
  protected VoicePlayerBean mAlbum;

  protected AdapterPlayRecommendationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView ivPlayStatus,
      LottieAnimationView lottieplaytag, ConstraintLayout rootView, TextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPlayStatus = ivPlayStatus;
    this.lottieplaytag = lottieplaytag;
    this.rootView = rootView;
    this.textView2 = textView2;
  }

  /**
   * This class gives no body, so what happens to the views depends on the subclass.
   */
  public abstract void setAlbum(@Nullable VoicePlayerBean album);

  @Nullable
  public VoicePlayerBean getAlbum() {
    return mAlbum;
  }

  @NonNull
  public static AdapterPlayRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPlayRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards attachToRoot unchanged, so when it is true the parent receives the inflated tree.
    return ViewDataBinding.<AdapterPlayRecommendationBinding>inflateInternal(inflater, R.layout.adapter_play_recommendation, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterPlayRecommendationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPlayRecommendationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation with no parent.
    return ViewDataBinding.<AdapterPlayRecommendationBinding>inflateInternal(inflater, R.layout.adapter_play_recommendation, null, false, component);
  }

  @NonNull
  public static AdapterPlayRecommendationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterPlayRecommendationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast requires that the binding produced for this layout extends
    // AdapterPlayRecommendationBinding.
    return (AdapterPlayRecommendationBinding)bind(component, view, R.layout.adapter_play_recommendation);
  }
}
