/*
 * Binds fragment_coworker directly to ViewDataBinding, with no abstract parent. The constructor
 * lets mapBindings fill four slots from the inflated tree, casts slots 1 to 3 into the public
 * searchContainer, searchView and recycler fields, and keeps the root in mboundView0. No values
 * are bound; the only state is the dirty flag, set by invalidateAll, cleared by executeBindings
 * and guarded by the binding's own lock.
 */
package app.databinding2;

import android.view.View;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

/**
 * Binding for fragment_coworker: no variables; the search bar (its container and view) and the
 * coworker list are looked up by id.
 */
public class FragmentCoworkerBinding extends ViewDataBinding {

    /**
     * No include tags, so mapBindings resolves no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slot numbers follow layout order, from 1; slot 0 is the root.
        sViewsWithIds.put(R.id.search_container, 1);
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.recycler, 3);
    }
    // views
    @NonNull
    private final View mboundView0;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final FrameLayout searchContainer;

    @NonNull
    public final SearchView searchView;

    public FragmentCoworkerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCoworkerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        this.searchContainer = (FrameLayout) bindings[1];
        this.searchView = (SearchView) bindings[2];
        this.recycler = (RecyclerView) bindings[3];
        this.mboundView0 = (View) bindings[0];
        // Clears the tag mapBindings read on the root before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests the first rebind; it only clears the flag, so hasPendingBindings turns false
        // once it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view gets a value; only the flag is reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
