/*
 * Maps data binding layout ids and view tags to this module's binding classes for four membership
 * picker layouts, and returns the mappers of other modules as its dependencies. Resource ids are
 * first translated through viewLayoutIds into small local codes that pick a switch case. The
 * view's tag is then checked against the expected layout tag before a binding is built.
 * InnerLayoutIdLookup serves the reverse direction, from tag to resource id.
 */
package io.crew.android.membershippicker;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.membershippicker.databinding.FragmentMembershipPickerBindingImpl;
import app.membershippicker.databinding.MembershipPickerSearchBindingImpl;
import app.membershippicker.databinding.ViewItemMembershipPickerHeaderBindingImpl;
import app.membershippicker.databinding.ViewItemMembershipPickerUserBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not handled here.
   */
  private static final int LAYOUT_FRAGMENTMEMBERSHIPPICKER = 1;

  private static final int LAYOUT_MEMBERSHIPPICKERSEARCH = 2;

  private static final int LAYOUT_VIEWITEMMEMBERSHIPPICKERHEADER = 3;

  private static final int LAYOUT_VIEWITEMMEMBERSHIPPICKERUSER = 4;

  /**
   * Capacity 4 matches the four layouts registered in the static block.
   */
  private static final SparseIntArray viewLayoutIds = new SparseIntArray(4);

  static {
    viewLayoutIds.put(R.layout.fragment_membership_picker, LAYOUT_FRAGMENTMEMBERSHIPPICKER);
    viewLayoutIds.put(R.layout.membership_picker_search, LAYOUT_MEMBERSHIPPICKERSEARCH);
    viewLayoutIds.put(R.layout.view_item_membership_picker_header, LAYOUT_VIEWITEMMEMBERSHIPPICKERHEADER);
    viewLayoutIds.put(R.layout.view_item_membership_picker_user, LAYOUT_VIEWITEMMEMBERSHIPPICKERUSER);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 10 matches the ten mapper instances added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.extendedui.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.membership_picker_search maps to 2. A view tagged
    // layout/membership_picker_search_0 then yields a MembershipPickerSearchBindingImpl; any other
    // tag throws IllegalArgumentException, and a missing tag throws RuntimeException. Unknown
    // layout ids fall through to null.
    int localizedLayoutId = viewLayoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTMEMBERSHIPPICKER: {
          if ("layout/fragment_membership_picker_0".equals(tag)) {
            return new FragmentMembershipPickerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_membership_picker is invalid. Received: " + tag);
        }
        case  LAYOUT_MEMBERSHIPPICKERSEARCH: {
          if ("layout/membership_picker_search_0".equals(tag)) {
            return new MembershipPickerSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for membership_picker_search is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMMEMBERSHIPPICKERHEADER: {
          if ("layout/view_item_membership_picker_header_0".equals(tag)) {
            return new ViewItemMembershipPickerHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_membership_picker_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMMEMBERSHIPPICKERUSER: {
          if ("layout/view_item_membership_picker_user_0".equals(tag)) {
            return new ViewItemMembershipPickerUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_membership_picker_user is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and any tag outside the four known ones both return 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // For known layouts the first view must carry a tag, but no case here builds a binding from a
    // view array: the method either throws on a missing tag or returns null.
    int localizedLayoutId = viewLayoutIds.get(layoutId);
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
    // Only id 0 is registered, as _all; SparseArray.get returns null for every other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the same tags checked in getDataBinder, and each one maps back to its R.layout
     * id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_membership_picker_0", R.layout.fragment_membership_picker);
      sKeys.put("layout/membership_picker_search_0", R.layout.membership_picker_search);
      sKeys.put("layout/view_item_membership_picker_header_0", R.layout.view_item_membership_picker_header);
      sKeys.put("layout/view_item_membership_picker_user_0", R.layout.view_item_membership_picker_user);
    }
  }
}
