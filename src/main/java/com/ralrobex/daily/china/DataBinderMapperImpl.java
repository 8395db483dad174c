/*
 * Data-binding mapper for this module that resolves no bindings of its own. requiredTagIds and the
 * layout table are both empty, so the tag checks never fire and both getDataBinder overloads
 * return null. getLayoutId always returns 0. Binding ids 0 to 5 map to fixed names, and
 * collectDependencies hands the data-binding framework the mappers of five library modules to
 * search instead.
 */
package com.ralrobex.daily.china;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray requiredTagIds;
  static {
    // Created with no entries, so get on any layout id returns the default 0 and the "must have a
    // tag" branches below are never taken.
    requiredTagIds = new SparseIntArray(0);
  }
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (requiredTagIds.get(layoutId) > 0) {
      if (view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty view array returns null before views[0] is read.
    if (views == null || views.length == 0) {
      return null;
    }
    if (requiredTagIds.get(layoutId) > 0) {
      if (views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The LayoutIds map is empty, so every tag, null or not, ends up as 0.
    Integer tmpVal = LayoutIds.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0 to 5.
    String tmpVal = BrIds.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A new list is built on each call. The capacity of 5 matches the number of dependency mappers
    // added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_state.DataBinderMapperImpl());
    result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    result.add(new com.ralrobex.basemusic.DataBinderMapperImpl());
    result.add(new com.ralrobex.musicplayer.DataBinderMapperImpl());
    return result;
  }

  private static class BrIds {
    static final SparseArray<String> brNames = new SparseArray<String>(6);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "adapter");
      brNames.put(2, "album");
      brNames.put(3, "click");
      brNames.put(4, "info");
      brNames.put(5, "");
    }
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(0);
  }
}
