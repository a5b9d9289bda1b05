/*
 * Resolves this package's layout resource ids to their binding classes for the data binding
 * runtime. getDataBinder first turns a layout id into a small local code through viewTypeCodes. It
 * then builds the matching binding only if the root view's tag equals the expected
 * "layout/<name>_0" string. getLayoutId goes the other way, from tag string to layout id, and
 * collectDependencies returns the mappers of other packages. All lookup tables are static and
 * filled once in static initializers, so instances hold no state of their own.
 */
package io.crew.extendedui;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;


import ui.binding.AvatarProgressBindingImpl;
import ui.binding.BottomSheetItemBindingImpl;
import ui.binding.HelpDialogBindingImpl;
import ui.binding.SimpleListBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 marks a
   * layout id this mapper does not own.
   */
  private static final SparseIntArray viewTypeCodes = new SparseIntArray(4);

  static {
    viewTypeCodes.put(R.layout.avatar_image_with_progress, 1);
    viewTypeCodes.put(R.layout.bottom_sheet_item, 2);
    viewTypeCodes.put(R.layout.help_dialog, 3);
    viewTypeCodes.put(R.layout.simple_list, 4);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 11 equals the eleven mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.config.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.imageprovider.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    result.add(new io.crew.styleguide.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.help_dialog gives 3 and selects the help_dialog case, while a layout id
    // from another package gives 0 and falls through to the null return.
    int localizedLayoutId = viewTypeCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, a missing tag throws rather than returning null, because the tag is
      // the only check that the view was inflated from this layout.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/avatar_image_with_progress_0".equals(tag)) {
            return new AvatarProgressBindingImpl(component, view);
          }
          // A tag that belongs to a different layout throws IllegalArgumentException with the
          // received tag, instead of being treated like an unknown layout.
          throw new IllegalArgumentException("The tag for avatar_image_with_progress is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/bottom_sheet_item_0".equals(tag)) {
            return new BottomSheetItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_item is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/help_dialog_0".equals(tag)) {
            return new HelpDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_dialog is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/simple_list_0".equals(tag)) {
            return new SimpleListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simple_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Tags that are not in the table, such as those of other packages' layouts, give 0, the same
    // value returned for a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only the first view's tag is checked and no binding is built from the array, so every path
    // ends in null or the missing-tag exception.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = viewTypeCodes.get(layoutId);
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
    // SparseArray.get yields null for every id except 0.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Holder class: the JVM runs its static initializer on first access, so the table is built then
   * and not when the mapper class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/avatar_image_with_progress_0", R.layout.avatar_image_with_progress);
      sKeys.put("layout/bottom_sheet_item_0", R.layout.bottom_sheet_item);
      sKeys.put("layout/help_dialog_0", R.layout.help_dialog);
      sKeys.put("layout/simple_list_0", R.layout.simple_list);
    }
  }
}
