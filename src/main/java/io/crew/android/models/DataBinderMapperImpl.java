/*
 * Answers Android data-binding lookups for this package, and collectDependencies names three
 * further mappers for lookups it cannot answer itself. Its own tables are empty: no layout is
 * marked as needing a tag, so both getDataBinder overloads return null, getLayoutId returns 0 for
 * every tag, and convertBrIdToString knows only id 0.
 */
package io.crew.android.models;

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
   * Keyed by layout id; get returns 0 for a missing key, and with no entries the tag checks below
   * never fire.
   */
  private static final SparseIntArray tagRequiredLayouts;

  static {
    final int INITIAL_CAPACITY = 0;
    tagRequiredLayouts = new SparseIntArray(INITIAL_CAPACITY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 fits the three mappers added below.
    final List<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(3);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new io.crew.constants.DataBinderMapperImpl());
    mappers.add(new io.crew.logging.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int tagId = tagRequiredLayouts.get(layoutId);
    if(tagId > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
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
    // The map holds Integer, so the null check below is needed before unboxing into the int
    // return.
    Integer tmpVal = LayoutIds.layoutIdMap.get(tag);
    if (tmpVal == null) {
      return 0;
    }
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below against a null or empty array.
    if(views == null || views.length == 0) {
  	    return null;
  	  }
        int tagId = tagRequiredLayouts.get(layoutId);
        if(tagId > 0) {
            if(views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            } else {
                return null;
            }
        }
    	  return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id other than 0.
    String tmpVal = BrStrings.brIdStrings.get(localId);
    return tmpVal;
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(0);
  }

  private static class BrStrings {
    static final SparseArray<String> brIdStrings = new SparseArray<String>(1);

    static {
      	brIdStrings.put(0, "_all");
    }
  }
}
