/*
 * Binds the five skeleton layouts (one activity, two fragments and two list rows) to their binding
 * classes. getDataBinder turns an R.layout id into a local constant from 1 to 5 through layoutIds,
 * then builds the binding only if the root view's tag equals "layout/<name>_0". getLayoutId maps
 * those same tag strings back to resource ids. convertBrIdToString names variable ids 0 and 1, and
 * collectDependencies lists twelve mappers from other modules.
 */
package io.crew.skeleton;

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

import skeletonbindings.ActivitySkeletonBinding;
import skeletonbindings.FragmentSkeletonDetailBinding;
import skeletonbindings.FragmentSkeletonListBinding;
import skeletonbindings.ViewItemSkeletonHeaderBinding;
import skeletonbindings.ViewItemSkeletonListItemBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Starting at 1 keeps 0 free to mean a layout id that is absent from layoutIds.
   */
  private static final int LAYOUT_ACTIVITYSKELETON = 1;

  private static final int LAYOUT_FRAGMENTSKELETONDETAIL = 2;

  private static final int LAYOUT_FRAGMENTSKELETONLIST = 3;

  private static final int LAYOUT_VIEWITEMSKELETONHEADER = 4;

  private static final int LAYOUT_VIEWITEMSKELETONLISTITEM = 5;

  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(R.layout.activity_skeleton, LAYOUT_ACTIVITYSKELETON);
    layoutIds.put(R.layout.fragment_skeleton_detail, LAYOUT_FRAGMENTSKELETONDETAIL);
    layoutIds.put(R.layout.fragment_skeleton_list, LAYOUT_FRAGMENTSKELETONLIST);
    layoutIds.put(R.layout.view_item_skeleton_header, LAYOUT_VIEWITEMSKELETONHEADER);
    layoutIds.put(R.layout.view_item_skeleton_list_item, LAYOUT_VIEWITEMSKELETONLISTITEM);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These are the same mappers as in the recurrence module's list except the styleguide one, and
    // each call makes a new list with new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(12);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.config.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.extendedui.DataBinderMapperImpl());
    result.add(new io.crew.imageprovider.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_skeleton_list gives 3, so a view tagged
    // "layout/fragment_skeleton_list_0" gets a FragmentSkeletonListBinding; the same layout with
    // any other tag throws an IllegalArgumentException that quotes that tag.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose root view has no tag throws a RuntimeException instead of returning
      // null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSKELETON: {
          if("layout/activity_skeleton_0".equals(tag)) {
            return new ActivitySkeletonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_skeleton is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKELETONDETAIL: {
          if("layout/fragment_skeleton_detail_0".equals(tag)) {
            return new FragmentSkeletonDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skeleton_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSKELETONLIST: {
          if("layout/fragment_skeleton_list_0".equals(tag)) {
            return new FragmentSkeletonListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_skeleton_list is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMSKELETONHEADER: {
          if("layout/view_item_skeleton_header_0".equals(tag)) {
            return new ViewItemSkeletonHeaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_skeleton_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMSKELETONLISTITEM: {
          if("layout/view_item_skeleton_list_item_0".equals(tag)) {
            return new ViewItemSkeletonListItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_skeleton_list_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside the five registered ones.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null and unrecognised tags both give 0, which layoutIds has no entry for, so passing that
    // result to getDataBinder returns null.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Only checks that the first view of a known layout is tagged; every path that does not throw
    // returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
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
    // Ids other than 0 and 1 return null, the SparseArray default for a missing key.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The nested holder builds its table the first time convertBrIdToString uses it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * The keys match the strings that the switch in getDataBinder compares against, so a tag
   * resolved here leads back to the same binding case.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_skeleton_0", R.layout.activity_skeleton);
      sKeys.put("layout/fragment_skeleton_detail_0", R.layout.fragment_skeleton_detail);
      sKeys.put("layout/fragment_skeleton_list_0", R.layout.fragment_skeleton_list);
      sKeys.put("layout/view_item_skeleton_header_0", R.layout.view_item_skeleton_header);
      sKeys.put("layout/view_item_skeleton_list_item_0", R.layout.view_item_skeleton_list_item);
    }
  }
}
