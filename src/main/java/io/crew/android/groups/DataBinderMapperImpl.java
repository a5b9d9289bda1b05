/*
 * Maps the groups module's three data-bound layouts to their binding classes. A layout resource id
 * is first translated to a local constant from 1 to 3. The view's tag is then compared to the
 * expected layout tag string before a binding is built, and getLayoutId runs the reverse lookup
 * from tag to resource id. Layouts not listed here yield null or 0, and collectDependencies lists
 * the mappers of other modules.
 */
package io.crew.android.groups;

import com.garlelia.android.crew.R;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ConstraintLayoutBinding;
import databinding.GroupItemBindingImpl;
import databinding.GroupsListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    private static final int LAYOUT_ACTIVITYGROUPSLIST = 1;

    private static final int LAYOUT_FRAGMENTGROUPSLIST = 2;

    private static final int LAYOUT_VIEWITEMGROUPSLISTGROUP = 3;

    /**
     * Maps resource id to local constant; the constants start at 1 because SparseIntArray.get
     * returns 0 for a missing key.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_groups_list, LAYOUT_ACTIVITYGROUPSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_groups_list, LAYOUT_FRAGMENTGROUPSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_item_groups_list_group, LAYOUT_VIEWITEMGROUPSLISTGROUP);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A layout id not in the table reads as 0 here and falls through to return null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A null tag throws RuntimeException instead of reaching the string comparison.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: layoutId R.layout.fragment_groups_list maps to 2, and a view tagged
            // layout/fragment_groups_list_0 gets a GroupsListBindingImpl. Any other tag throws
            // IllegalArgumentException naming the received tag.
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYGROUPSLIST: {
                    if("layout/activity_groups_list_0".equals(tag)) {
                        return new ConstraintLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_groups_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTGROUPSLIST: {
                    if("layout/fragment_groups_list_0".equals(tag)) {
                        return new GroupsListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_groups_list is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWITEMGROUPSLISTGROUP: {
                    if("layout/view_item_groups_list_group_0".equals(tag)) {
                        return new GroupItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_item_groups_list_group is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // For a known layout the first view's tag must still be non-null, but no binding is built
        // for multi-view roots here; every path ends in null.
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
        // A null tag maps to 0, the same value as an unknown tag.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only local id 0 is registered, so any other id yields null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 10 matches the ten mappers added below.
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

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(1);

        static {
            sKeys.put(0, "_all");
        }
    }

    /**
     * Keys are the exact tag strings checked in getDataBinder, so a tag changed in one place must
     * change in the other.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

        static {
            sKeys.put("layout/activity_groups_list_0", R.layout.activity_groups_list);
            sKeys.put("layout/fragment_groups_list_0", R.layout.fragment_groups_list);
            sKeys.put("layout/view_item_groups_list_group_0", R.layout.view_item_groups_list_group);
        }
    }
}
