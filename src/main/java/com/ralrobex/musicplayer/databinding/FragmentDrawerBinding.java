/*
 * Declares the data-binding base for the drawer fragment layout: five final view fields, three
 * bindable variables (an adapter, a click proxy and a view model) with getters, and abstract
 * setters that FragmentDrawerBindingImpl implements. The static inflate and bind methods go
 * through ViewDataBinding, which creates the concrete binding for R.layout.fragment_drawer. The
 * overloads without a component argument use DataBindingUtil's default component.
 */
package com.ralrobex.musicplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.musicplayer.R;
import com.ralrobex.musicplayer.ui.page.DrawerFragment;

public abstract class FragmentDrawerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView ivLogo;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvApp;

  @NonNull
  public final TextView tvCopyright;

  @NonNull
  public final TextView tvSummary;

  /**
   * These fields are written only by the subclass setters, which also mark them dirty so that the
   * next rebind reads them.
   */
  @Bindable
  protected RecyclerView.Adapter mAdapter;

  @Bindable
  protected DrawerFragment.ClickProxy mClick;

  @Bindable
  protected DrawerFragment.DrawerViewModel mVm;

  /**
   * _localFieldCount is the number of observable fields the subclass can register;
   * FragmentDrawerBindingImpl passes 1, for its view-model list.
   */
  protected FragmentDrawerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView ivLogo, RecyclerView rv, TextView tvApp, TextView tvCopyright,
      TextView tvSummary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLogo = ivLogo;
    this.rv = rv;
    this.tvApp = tvApp;
    this.tvCopyright = tvCopyright;
    this.tvSummary = tvSummary;
  }

  public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

  public abstract void setClick(@Nullable DrawerFragment.ClickProxy click);

  public abstract void setVm(@Nullable DrawerFragment.DrawerViewModel vm);

  @Nullable
  public DrawerFragment.DrawerViewModel getVm() {
    return mVm;
  }

  @Nullable
  public DrawerFragment.ClickProxy getClick() {
    return mClick;
  }

  @Nullable
  public RecyclerView.Adapter getAdapter() {
    return mAdapter;
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding generated for it, cast to this
    // type.
    return ViewDataBinding.<FragmentDrawerBinding>inflateInternal(inflater, R.layout.fragment_drawer, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentDrawerBinding>inflateInternal(inflater, R.layout.fragment_drawer, null, false, component);
  }

  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from fragment_drawer, identified by that
    // layout ID.
    return (FragmentDrawerBinding)bind(component, view, R.layout.fragment_drawer);
  }
}
