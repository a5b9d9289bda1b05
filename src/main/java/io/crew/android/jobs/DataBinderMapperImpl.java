/*
 * Data binding mapper for the job picker module. It turns a layout id and an inflated view into
 * the matching binding class, maps view tags back to layout ids, and names binding ids. For
 * layouts it does not own it returns null, so the mappers listed by collectDependencies can be
 * tried. A binding is created only when the view's tag matches the expected string for its layout.
 */
package io.crew.android.jobs;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ee.FragmentJobPickerBinding;
import ee.ViewItemJobPickerJobBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps resource layout ids to local ids 1 and 2; a missing key reads as 0.
   */
  private static final SparseIntArray layoutIdsByView;

  static {
    layoutIdsByView = new SparseIntArray(2);
    layoutIdsByView.put(R.layout.fragment_job_picker, 1);
    layoutIdsByView.put(R.layout.view_item_job_picker_job, 2);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the eight dependency mappers added below.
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
    int localizedLayoutId = layoutIdsByView.get(layoutId);
    // Zero means the layout is not from this module, so null is returned. Example: a view from
    // view_item_job_picker_job yields local id 2, and with tag "layout/view_item_job_picker_job_0"
    // it becomes a ViewItemJobPickerJobBinding.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if("layout/fragment_job_picker_0".equals(tag)) {
            return new FragmentJobPickerBinding(component, view);
          }
          // A view of this layout that carries any other tag is rejected rather than bound.
          throw new IllegalArgumentException("The tag for fragment_job_picker is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/view_item_job_picker_job_0".equals(tag)) {
            return new ViewItemJobPickerJobBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_job_picker_job is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag gives 0, the same value this class uses for a layout it does not own.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  // This module has no merged layouts; the view tag is only validated.
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByView.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localizedId) {
    // Only id 0 has a name; any other id yields null.
    return BrIdLookup.brIdNames.get(localizedId);
  }

  /**
   * Holder classes, so each lookup table is filled only when it is first used.
   */
  private static class BrIdLookup {
    static final SparseArray<String> brIdNames = new SparseArray<String>(1);
    static {
      brIdNames.put(0, "_all");
    }
  }

  private static class LayoutIdLookup {
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(2);

    static {
      layoutIdsByTag.put("layout/fragment_job_picker_0", R.layout.fragment_job_picker);
      layoutIdsByTag.put("layout/view_item_job_picker_job_0", R.layout.view_item_job_picker_job);
    }
  }
}
