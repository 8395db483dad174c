/*
 * Maps this module's data-binding layouts to their generated binding classes for the androidx
 * data-binding runtime. A layout resource id is first turned into a small local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked against the expected tag string
 * before the matching binding is constructed. The two nested tables resolve tags and BR ids the
 * other way, and collectDependencies lists the mappers of the libraries this module binds against.
 */
package com.ralrobex.musicplayer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ralrobex.musicplayer.databinding.ActivityAudioThemeBindingImpl;
import com.ralrobex.musicplayer.databinding.AdapterLibraryBindingImpl;
import com.ralrobex.musicplayer.databinding.AdapterPlayRecommendationBindingImpl;
import com.ralrobex.musicplayer.databinding.FragmentDrawerBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAUDIOTHEME = 1;

  private static final int LAYOUT_ADAPTERLIBRARY = 2;

  private static final int LAYOUT_ADAPTERPLAYRECOMMENDATION = 3;

  private static final int LAYOUT_FRAGMENTDRAWER = 4;

  /**
   * Translates R.layout ids into the local constants 1 to 4. SparseIntArray.get returns 0 for
   * unknown ids, which is why the constants start at 1 and callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_theme, LAYOUT_ACTIVITYAUDIOTHEME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_library, LAYOUT_ADAPTERLIBRARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_play_recommendation, LAYOUT_ADAPTERPLAYRECOMMENDATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_drawer, LAYOUT_FRAGMENTDRAWER);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layoutId maps to 0, so the switch is skipped and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout needs a tagged root view, and only its _0 tag string is accepted; any other
      // tag raises IllegalArgumentException naming the received value.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUDIOTHEME: {
          if ("layout/activity_audio_theme_0".equals(tag)) {
            return new ActivityAudioThemeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_theme is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERLIBRARY: {
          if ("layout/adapter_library_0".equals(tag)) {
            return new AdapterLibraryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_library is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERPLAYRECOMMENDATION: {
          if ("layout/adapter_play_recommendation_0".equals(tag)) {
            return new AdapterPlayRecommendationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for adapter_play_recommendation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDRAWER: {
          if ("layout/fragment_drawer_0".equals(tag)) {
            return new FragmentDrawerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_drawer is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This multi-root overload builds no binding for these layouts: null or empty arrays return
    // null at once, and otherwise an untagged first view throws and a tagged one still yields
    // null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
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
    // Reverse lookup from a tag such as layout/fragment_drawer_0 to its R.layout id, where 0 means
    // not found.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns the name of a BR constant, mirroring BR, and gives null for ids outside 0 to 5.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 5 matches the five dependency mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_recyclerview.DataBinderMapperImpl());
    result.add(new com.kunminx.binding_state.DataBinderMapperImpl());
    result.add(new com.kunminx.strictdatabinding.DataBinderMapperImpl());
    result.add(new com.ralrobex.basemusic.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested holder class, it is initialized on its first use, so this table is built only when
   * convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(6);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "album");
      sKeys.put(3, "click");
      sKeys.put(4, "info");
      sKeys.put(5, "vm");
    }
  }

  /**
   * Holds the tag-to-layout table for getLayoutId; it is initialized on its first use, like
   * InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_audio_theme_0", R.layout.activity_audio_theme);
      sKeys.put("layout/adapter_library_0", R.layout.adapter_library);
      sKeys.put("layout/adapter_play_recommendation_0", R.layout.adapter_play_recommendation);
      sKeys.put("layout/fragment_drawer_0", R.layout.fragment_drawer);
    }
  }
}
