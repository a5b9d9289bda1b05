/*
 * Binds the new-group screen: a root FrameLayout and a content LinearLayout that holds two
 * included layouts, header and search header, each with its own binding. It also binds a banner, a
 * loading indicator, two RecyclerViews and a bottom button found by id. mapBindings fills nine
 * slots: 0 is the root, 1 the content layout, 2 and 3 the included bindings, and 4 to 8 the other
 * views. Both included bindings are observed local fields, 0 for header and 1 for search header,
 * each with its own dirty bit, and executeBindings, hasPendingBindings, invalidateAll and
 * setLifecycleOwner all forward to both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class NewGroupBinding extends ListWithProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    static {
        // Both includes live under slot 1, the content layout, not under the root; their bindings
        // land in slots 2 and 3 in the same order as the names.
        includes = new ViewDataBinding.IncludedLayouts(9);
        includes.setIncludes(1, new String[]{"header", "search_header"}, new int[]{2, 3}, new int[]{R.layout.header, R.layout.search_header});
    }

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.new_group_layout_no_network_banner, 4);
        viewIds.put(R.id.new_group_layout_loading, 5);
        viewIds.put(R.id.new_group_layout_coworkers_search, 6);
        viewIds.put(R.id.new_group_layout_coworkers, 7);
        viewIds.put(R.id.new_group_layout_bottom_button, 8);
    }

    // views
    @NonNull
    private final LinearLayout contentLayout;
    @NonNull
    private final FrameLayout rootFrame;

    // runtime
    private long dirtyFlags = -1;

    public NewGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // The header is executed before the search header; both run on every rebind, since no flag
        // is checked.
        executeBindingsOn(header);
        executeBindingsOn(searchHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Checks its own flags first, then each include in turn; the first pending one ends the
        // check with true.
        if (header.hasPendingBindings()) {
            return true;
        }
        if (searchHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // These ids match the 2 passed to the superclass: 0 is the header and 1 the search header.
        switch (localFieldId) {
            case 0:
                return onHeaderChange((HeaderBinding2) object, fieldId);
            case 1:
                return onSearchHeaderChange((SearchHeaderBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is the full-invalidation bit, above 0x1 for header changes and 0x2 for search
            // header changes.
            dirtyFlags = 0x4L;
        }
        header.invalidateAll();
        searchHeader.invalidateAll();
        requestRebind();
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onHeaderChange(HeaderBinding2 Header, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true so a rebind follows; other ids are
        // ignored.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onSearchHeaderChange(SearchHeaderBinding Header, int fieldId) {
        // Same rule as for the header, but with bit 0x2, so the two changes stay distinct in
        // dirtyFlags.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private NewGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 counts the two included bindings as observed fields. The argument order follows
        // the superclass, not the slot numbers; for example, bindings[8], the bottom button, comes
        // second.
        super(bindingComponent, root, 2
                , (HeaderBinding2) bindings[2]
                , (android.widget.TextView) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (androidx.recyclerview.widget.RecyclerView) bindings[6]
                , (android.widget.ProgressBar) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (SearchHeaderBinding) bindings[3]
        );
        // This needs the header field assigned by super; the search header is linked the same way
        // further down.
        this.setContainedBinding(this.header);

        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        // Slot 1 is the content layout holding both includes; its mapping tag is cleared like the
        // root's.
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.setContainedBinding(this.searchHeader);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Both includes get the owner this binding receives.
        header.setLifecycleOwner(owner);
        searchHeader.setLifecycleOwner(owner);
    }

}
