/*
 * Binds the team resources layout: a LinearLayout root with an included header and a RecyclerView.
 * The public constructor maps three slots (root 0, header 1, recycler 2). The private constructor
 * hands the recycler to TeamResourcesLayoutBinding and registers the header as a contained
 * binding. invalidateAll, hasPendingBindings, executeBindings and setLifecycleOwner each also act
 * on the header, so the two stay in step. This binding's own state is only a dirty flag guarded by
 * the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class TeamResourcesLayoutBindingImpl extends TeamResourcesLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Three slots match the mapBindings size; the header layout included under the root (slot
        // 0) takes slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0
                , new String[]{"header"}
                , new int[]{1}
                , new int[]{R.layout.header});
        sViewsWithIds = new android.util.SparseIntArray();
        // The recycler takes slot 2, the one slot left after the root and the header.
        sViewsWithIds.put(R.id.zaldaNixRecyclerView, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final HeaderBinding2 header;

    public TeamResourcesLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TeamResourcesLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.header = (HeaderBinding2) bindings[1];
        // Registering the header as contained makes it part of this binding's bind cycle.
        setContainedBinding(this.header);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after header is set, because invalidateAll dereferences it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Invalidating the header as well means one invalidateAll here refreshes the included
        // layout too.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header is reported as pending here.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // Clears the flag first, then runs the header's pending bindings; this binding has no
        // expressions of its own.
        executeBindingsOn(header);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the header uses the same lifecycle owner as its parent.
        header.setLifecycleOwner(lifecycleOwner);
    }
}
