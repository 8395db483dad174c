/*
 * Declares the data-binding contract for the adapter_library row: two text views plus a bindable
 * LibraryInfo variable. The abstract setInfo is implemented by AdapterLibraryBindingImpl, which
 * pushes the info's values into the views. Every static inflate and bind overload funnels into a
 * ViewDataBinding helper with the adapter_library layout id, using DataBindingUtil's default
 * component when none is given.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.data.bean.LibraryInfo;

public abstract class AdapterLibraryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSummary;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected LibraryInfo mInfo;

  protected AdapterLibraryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSummary, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSummary = tvSummary;
    this.tvTitle = tvTitle;
  }

  public abstract void setInfo(@Nullable LibraryInfo info);

  @Nullable
  public LibraryInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static AdapterLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component so that any binding adapters registered on it apply.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards attachToRoot unchanged, unlike the view-binding classes here, which always inflate
    // detached first.
    return ViewDataBinding.<AdapterLibraryBinding>inflateInternal(inflater, R.layout.adapter_library, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterLibraryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterLibraryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AdapterLibraryBinding>inflateInternal(inflater, R.layout.adapter_library, null, false, component);
  }

  @NonNull
  public static AdapterLibraryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AdapterLibraryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding produced for adapter_library is an AdapterLibraryBinding.
    return (AdapterLibraryBinding)bind(component, view, R.layout.adapter_library);
  }
}
