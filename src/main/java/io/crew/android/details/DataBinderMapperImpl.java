/*
 * Maps the details module's layout resource ids and layout tags to their data binding classes. A
 * static table turns each of nine layout ids into a local index from 1 to 9. getDataBinder uses
 * that index, checks the root view's tag against the expected "layout/<name>_0" string, and
 * constructs the matching binding, throwing if the tag is missing or different. getLayoutId does
 * the reverse lookup from tag to layout id, collectDependencies returns the mappers of eleven
 * other packages, and convertBrIdToString turns binding variable ids into names.
 */
package io.crew.android.details;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.details.binding.DetailsRootBindingImpl;
import app.details.binding.FragmentDetailsBindingImpl;
import app.details.binding.GroupHeaderBindingImpl;
import app.details.binding.IconTitleBindingImpl;
import app.details.binding.KeyValueBindingImpl;
import app.details.binding.LocationMapBindingImpl;
import app.details.binding.LocationMessageBindingImpl;
import app.details.binding.MemberDetailsBindingImpl;
import app.details.binding.MuteDetailsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for absent keys, which is why the indices start at 1 and a result
   * of 0 means the layout is not in this table.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(9);

  static {
    layoutIdToIndex.put(R.layout.activity_details, 1);
    layoutIdToIndex.put(R.layout.fragment_details, 2);
    layoutIdToIndex.put(R.layout.view_item_details_group_header, 3);
    layoutIdToIndex.put(R.layout.view_item_details_key_value, 4);
    layoutIdToIndex.put(R.layout.view_item_details_location_map, 5);
    layoutIdToIndex.put(R.layout.view_item_details_location_message, 6);
    layoutIdToIndex.put(R.layout.view_item_details_location_title, 7);
    layoutIdToIndex.put(R.layout.view_item_details_member, 8);
    layoutIdToIndex.put(R.layout.view_item_details_mute, 9);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 11 matches the eleven mappers added below; a new list is built on every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.config.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.extendedui.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: the layout id of view_item_details_key_value yields 4, while any layout id missing
    // from the table yields 0 and falls through to return null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared by value against one expected string per layout, so a view without
      // that exact tag cannot be bound.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, and the table only holds indices 1 to 9, so
      // a known layout never reaches the final return.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/activity_details_0".equals(tag)) {
            return new DetailsRootBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_details is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/fragment_details_0".equals(tag)) {
            return new FragmentDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_details is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/view_item_details_group_header_0".equals(tag)) {
            return new GroupHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_details_group_header is invalid. Received: " + tag);
        }
        case  4: {
          if("layout/view_item_details_key_value_0".equals(tag)) {
            return new KeyValueBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_details_key_value is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/view_item_details_location_map_0".equals(tag)) {
            return new LocationMapBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_details_location_map is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/view_item_details_location_message_0".equals(tag)) {
            return new LocationMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_details_location_message is invalid. Received: " + tag);
        }
        // The location title layout is bound by IconTitleBindingImpl, whose name does not follow
        // the layout name.
        case  7: {
          if("layout/view_item_details_location_title_0".equals(tag)) {
            return new IconTitleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_details_location_title is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/view_item_details_member_0".equals(tag)) {
            return new MemberDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_details_member is invalid. Received: " + tag);
        }
        case  9: {
          if("layout/view_item_details_mute_0".equals(tag)) {
            return new MuteDetailsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_details_mute is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids outside this mapper's table.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag that is not in the map.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/fragment_details_0" returns R.layout.fragment_details; any other string
    // gets null from the map and so 0.
    Integer tmpVal = LayoutIdMap.layoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    // For a known layout only views[0] must carry a tag, and the method throws if it does not; in
    // every other case it returns null.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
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
    // Only id 0 is registered, mapping to "_all"; any other id gets null from SparseArray.get.
    return BrIdMap.brIds.get(localId);
  }

  /**
   * Nested holder class, so the array is built on the first use of BrIdMap rather than when the
   * mapper class loads.
   */
  private static class BrIdMap {
    static final SparseArray<String> brIds = new SparseArray<String>(1);

    static {
      brIds.put(0, "_all");
    }
  }

  /**
   * Built on the first getLayoutId call. Its nine entries must stay in step with layoutIdToIndex
   * and with the tag strings checked in getDataBinder, so a layout added in one place must be
   * added in all three.
   */
  private static class LayoutIdMap {
    static final HashMap<String, Integer> layoutIds = new HashMap<String, Integer>(9);

    static {
      layoutIds.put("layout/activity_details_0", R.layout.activity_details);
      layoutIds.put("layout/fragment_details_0", R.layout.fragment_details);
      layoutIds.put("layout/view_item_details_group_header_0", R.layout.view_item_details_group_header);
      layoutIds.put("layout/view_item_details_key_value_0", R.layout.view_item_details_key_value);
      layoutIds.put("layout/view_item_details_location_map_0", R.layout.view_item_details_location_map);
      layoutIds.put("layout/view_item_details_location_message_0", R.layout.view_item_details_location_message);
      layoutIds.put("layout/view_item_details_location_title_0", R.layout.view_item_details_location_title);
      layoutIds.put("layout/view_item_details_member_0", R.layout.view_item_details_member);
      layoutIds.put("layout/view_item_details_mute_0", R.layout.view_item_details_mute);
    }
  }
}
