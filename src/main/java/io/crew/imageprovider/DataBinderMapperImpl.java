/*
 * Data binding mapper for a module with no layouts of its own: its layout and tag tables are
 * empty, so each binder lookup returns null and each layout tag resolves to 0.
 * collectDependencies() lists the mappers of eight other modules for the data binding runtime to
 * consult. Only binding id 0 has a name, "_all".
 */
package io.crew.imageprovider;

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
   * Layout ids that need a root tag; the static block creates it empty, so get() returns the
   * default 0 for every id.
   */
  private static final SparseIntArray tagRequiredIds;

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 8 matches the eight mappers added below.
    List<DataBinderMapper> dependencies = new ArrayList<>(8);
    dependencies.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    dependencies.add(new io.crew.android.models.DataBinderMapperImpl());
    dependencies.add(new io.crew.android.networking.DataBinderMapperImpl());
    dependencies.add(new io.crew.android.persistence.DataBinderMapperImpl());
    dependencies.add(new io.crew.baseui.DataBinderMapperImpl());
    dependencies.add(new io.crew.constants.DataBinderMapperImpl());
    dependencies.add(new io.crew.logging.DataBinderMapperImpl());
    dependencies.add(new io.crew.rx.DataBinderMapperImpl());
    return dependencies;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutIdDec) {
    // With the empty table the lookup gives 0, so this branch does not run and the method returns
    // null.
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
    // An unknown tag yields a null Integer, which is mapped to 0 here instead of being unboxed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                       int layoutId) {
    // A null or empty array skips the lookup; only views[0] would have its tag checked.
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
    // SparseArray.get returns null for any id other than 0.
    return InnerBrLookup.sKeys.get(id);
  }

  static {
    tagRequiredIds = new SparseIntArray(0);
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
