/*
 * Maps six linked-accounts layout resources to their data-binding classes for the Android data
 * binding library. A layout resource id is first turned into a small local number through a sparse
 * lookup. The root view's tag is then checked against the expected "layout/<name>_0" string before
 * the matching binding object is built. Two nested holder classes supply the reverse lookup, from
 * tag string to resource id, and the binding-variable name table. collectDependencies returns the
 * mappers of other modules.
 */
package io.crew.android.linkedaccounts;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding2.LinkedAccountHeaderBindingImpl;
import databinding2.LinkedAccountLinkedToBindingImpl;
import databinding2.LinkedAccountsRootBinding;
import databinding2.LinkedAccountsFragmentBindingImpl;
import databinding2.LinkedAccountItemBindingImpl;
import databinding2.LinkedAccountEmptyItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 is kept free
   * to mean "not one of these layouts".
   */
  private static final int LAYOUT_ACTIVITYLINKEDACCOUNTS = 1;

  private static final int LAYOUT_FRAGMENTLINKEDACCOUNTS = 2;

  private static final int LAYOUT_VIEWITEMLINKEDACCOUNTSACCOUNT = 3;

  private static final int LAYOUT_VIEWITEMLINKEDACCOUNTSEMPTY = 4;

  private static final int LAYOUT_VIEWITEMLINKEDACCOUNTSHEADER = 5;

  private static final int LAYOUT_VIEWITEMLINKEDACCOUNTSLINKEDTO = 6;

  /**
   * Capacity 6 matches the six entries put in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_linked_accounts, LAYOUT_ACTIVITYLINKEDACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_linked_accounts, LAYOUT_FRAGMENTLINKEDACCOUNTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_linked_accounts_account, LAYOUT_VIEWITEMLINKEDACCOUNTSACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_linked_accounts_empty, LAYOUT_VIEWITEMLINKEDACCOUNTSEMPTY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_linked_accounts_header, LAYOUT_VIEWITEMLINKEDACCOUNTSHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_linked_accounts_linked_to, LAYOUT_VIEWITEMLINKEDACCOUNTSLINKEDTO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not registered here this yields 0, the test below fails, and the method
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A missing tag on the root view is rejected with an exception rather than matched against
      // any case.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLINKEDACCOUNTS: {
          // This tag string must equal the matching key in InnerLayoutIdLookup, so renaming a
          // layout means updating both places together. For example, a view for
          // activity_linked_accounts whose tag is anything other than this exact "_0" string
          // throws instead of building a binding.
          if ("layout/activity_linked_accounts_0".equals(tag)) {
            return new LinkedAccountsRootBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_linked_accounts is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLINKEDACCOUNTS: {
          if ("layout/fragment_linked_accounts_0".equals(tag)) {
            return new LinkedAccountsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_linked_accounts is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMLINKEDACCOUNTSACCOUNT: {
          if ("layout/view_item_linked_accounts_account_0".equals(tag)) {
            return new LinkedAccountItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_linked_accounts_account is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMLINKEDACCOUNTSEMPTY: {
          if ("layout/view_item_linked_accounts_empty_0".equals(tag)) {
            return new LinkedAccountEmptyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_linked_accounts_empty is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMLINKEDACCOUNTSHEADER: {
          if ("layout/view_item_linked_accounts_header_0".equals(tag)) {
            return new LinkedAccountHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_linked_accounts_header is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEMLINKEDACCOUNTSLINKEDTO: {
          if ("layout/view_item_linked_accounts_linked_to_0".equals(tag)) {
            return new LinkedAccountLinkedToBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_item_linked_accounts_linked_to is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Rejects a null or empty array before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for an unknown tag, so callers get 0 for "no
    // layout" in both cases.
    if (tag == null) {
      return 0;
    }
    // Example: "layout/view_item_linked_accounts_empty_0" yields
    // R.layout.view_item_linked_accounts_empty. Any tag not in the map gives a null Integer, which
    // is turned into 0 instead of being unboxed and throwing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids other than 0, so only id 0 resolves, to "_all".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 11 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garlelia.android.crew.permissions.DataBinderMapperImpl());
    result.add(new io.crew.android.models.DataBinderMapperImpl());
    result.add(new io.crew.android.networking.DataBinderMapperImpl());
    result.add(new io.crew.android.persistence.DataBinderMapperImpl());
    result.add(new io.crew.baseui.DataBinderMapperImpl());
    result.add(new io.crew.constants.DataBinderMapperImpl());
    result.add(new io.crew.extendedui.DataBinderMapperImpl());
    result.add(new io.crew.imageprovider.DataBinderMapperImpl());
    result.add(new io.crew.logging.DataBinderMapperImpl());
    result.add(new io.crew.rx.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built on first access, under the JVM's class-initialization rules,
   * not when the outer class loads.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings tested in getDataBinder. Values are the resource ids, which
     * are the inputs to INTERNAL_LAYOUT_ID_LOOKUP, so the two tables must list the same six
     * layouts.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_linked_accounts_0", R.layout.activity_linked_accounts);
      sKeys.put("layout/fragment_linked_accounts_0", R.layout.fragment_linked_accounts);
      sKeys.put("layout/view_item_linked_accounts_account_0", R.layout.view_item_linked_accounts_account);
      sKeys.put("layout/view_item_linked_accounts_empty_0", R.layout.view_item_linked_accounts_empty);
      sKeys.put("layout/view_item_linked_accounts_header_0", R.layout.view_item_linked_accounts_header);
      sKeys.put("layout/view_item_linked_accounts_linked_to_0", R.layout.view_item_linked_accounts_linked_to);
    }
  }
}
