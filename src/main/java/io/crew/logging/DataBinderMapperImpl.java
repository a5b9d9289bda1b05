/*
 * Data binding mapper for the logging module, which binds no layouts: both lookup tables are
 * empty, so binder lookups return null and layout tags resolve to 0. Its only dependency is the
 * base adapters mapper from collectDependencies(), and only binding id 0 has a name, "_all".
 */
package io.crew.logging;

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
  /**
   * Layout ids needing a root tag; created empty in the static block, so every lookup yields 0.
   */
  private static final SparseIntArray tagRequiredIds;

  @Override
  public List<DataBinderMapper> collectDependencies() {
    List<DataBinderMapper> dependencies = new ArrayList<>(1);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutIdDec) {
    // The empty table makes this test false, so null is returned without touching the view.
    if(tagRequiredIds.get(layoutIdDec) > 0) {
        if(view.getTag() == null) {
            String errorMessage = "view must have a tag";
            throw new RuntimeException(errorMessage);
        } else {
            return null;
        }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // A tag not in the empty map gives null, returned as 0 rather than unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  static {
    tagRequiredIds = new SparseIntArray(0);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                       int layoutId) {
    // A null or empty array returns null at once; otherwise only the first view's tag would
    // matter.
    if(views != null && views.length != 0) {
      int i = tagRequiredIds.get(layoutId);
      if(i > 0) {
          if(views[0].getTag() == null) {
              String errorMessage = "view must have a tag";
              throw new RuntimeException(errorMessage);
          } else {
              return null;
          }
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Yields "_all" for id 0 and null for every other id.
    return InnerBrLookup.sKeys.get(id);
  }

  private static class InnerLayoutIdLookup {
      static final HashMap<String, Integer> sKeys =
              new HashMap(0);
  }
  private  static class InnerBrLookup {
    static final SparseArray<String> sKeys =
            new SparseArray(1);
    static {
      sKeys.put(0, "_all");
    }
  }
}
