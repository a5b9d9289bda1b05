/*
 * Data binding mapper for three layouts in this module. getDataBinder turns a layout resource id
 * into a local id and checks the root view's tag. It then builds the matching binding class.
 * getLayoutId maps a tag string back to the resource id, and convertBrIdToString knows only id 0.
 * collectDependencies lists eight further mappers from the libraries this module depends on. The
 * lookup tables are static and filled once at class initialization.
 */
package io.crew.styleguide;

import com.garlelia.android.crew.R;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import bindings.ColorSwatchViewBindingImpl;
import bindings.ContextualColorsLayoutBindingImpl;
import bindings.DayNightColorSwatchViewBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for missing keys, and the callers
   * treat a value of 0 as an unknown layout.
   */
  private static final int LAYOUT_COLORSWATCHVIEW = 1;

  private static final int LAYOUT_CONTEXTUALCOLORSLAYOUT = 2;

  private static final int LAYOUT_DAYNIGHTCOLORSWATCHVIEW = 3;

  private static final android.util.SparseIntArray layoutIdsByViewId = new android.util.SparseIntArray(3);

  static {
    layoutIdsByViewId.put(R.layout.color_swatch_view, LAYOUT_COLORSWATCHVIEW);
    layoutIdsByViewId.put(R.layout.contextual_colors_layout, LAYOUT_CONTEXTUALCOLORSLAYOUT);
    layoutIdsByViewId.put(R.layout.day_night_color_swatch_view, LAYOUT_DAYNIGHTCOLORSWATCHVIEW);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list is built on every call, and its capacity of 8 matches the eight mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIdsByViewId.get(layoutId);
    // A layout id that is not in the table maps to 0 and falls through to the null return below.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A tag is required only for layouts this mapper owns; others never reach this check.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COLORSWATCHVIEW: {
          // The tag must be the exact string. For example, R.layout.color_swatch_view maps to 1,
          // so the view's tag must equal "layout/color_swatch_view_0". A different tag throws and
          // names the tag that was received.
          if ("layout/color_swatch_view_0".equals(tag)) {
            return new ColorSwatchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for color_swatch_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTEXTUALCOLORSLAYOUT: {
          if ("layout/contextual_colors_layout_0".equals(tag)) {
            return new bindings.ContextualColorsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contextual_colors_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYNIGHTCOLORSWATCHVIEW: {
          if ("layout/day_night_color_swatch_view_0".equals(tag)) {
            return new DayNightColorSwatchViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for day_night_color_swatch_view is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the lookup table, and unknown tags also return 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null at once. For a known layout, only the first view's tag is
    // checked. This overload never builds a binding.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByViewId.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name here, so any other id returns null.
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  /**
   * The table lives in a nested class, so it is built on first use of convertBrIdToString.
   */
  private static class BrIdLookup {
    static final android.util.SparseArray<String> brIdNames = new android.util.SparseArray<String>(1);
    static {
      brIdNames.put(0, "_all");
    }
  }

  /**
   * This holder is initialized on first use of getLayoutId. Its keys are the same tag strings that
   * getDataBinder compares against.
   */
  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIds;
    static {
      layoutIds = new HashMap<String, Integer>(3);
      layoutIds.put("layout/color_swatch_view_0", R.layout.color_swatch_view);
      layoutIds.put("layout/contextual_colors_layout_0", R.layout.contextual_colors_layout);
      layoutIds.put("layout/day_night_color_swatch_view_0", R.layout.day_night_color_swatch_view);
    }
  }
}
