/*
 * Answers data-binding lookups from tables that are empty, and lists the mappers of the base
 * adapters and three other modules as its dependencies. Both getDataBinder overloads and
 * getLayoutId consult those tables, so they return null or 0, and convertBrIdToString knows only
 * binding id 0.
 */
package io.crew.config;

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
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 4 matches the four mappers added below; a new list and new mapper instances are
    // built on every call.
    ArrayList<DataBinderMapper> list = new ArrayList<>(4);
    list.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    list.add(new io.crew.android.models.DataBinderMapperImpl());
    list.add(new io.crew.constants.DataBinderMapperImpl());
    list.add(new io.crew.logging.DataBinderMapperImpl());
    return list;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, and LAYOUT_IDS is empty, so this never throws
    // here and the method falls through to null.
    if (LAYOUT_IDS.get(layoutId) > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    int fallback = 0;
    if (tag == null) {
      return 0;
    }
    Integer layoutId = LayoutIdLookup.KEYS.get(tag);
    return layoutId != null ? layoutId.intValue() : fallback;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Reads only the first view's tag; a null or empty array skips the check entirely.
    if (views != null && views.length != 0 && LAYOUT_IDS.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // Returns null for any id that BrLookup does not hold.
    return BrLookup.KEYS.get(brId);
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> KEYS = new HashMap<>(0);
  }

  private static class BrLookup {
    static final SparseArray<String> KEYS = new SparseArray<>(1);

    static {
      KEYS.put(0, "_all");
    }
  }
}
