/*
 * Builds an AppBarBinding from an inflated layout with a LinearLayout root. mapBindings fills a
 * four-slot array, with the root in slot 0 and the app bar, toolbar and toolbar container in slots
 * 1 to 3 as listed in viewIds. The constructor passes those views to the base class and marks the
 * binding dirty. Nothing is bound from a variable or observed field, so executeBindings only takes
 * and clears the flags.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;


public class AppBarBindingImpl extends AppBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Maps each view id to its array slot; slot 0 is reserved for the root.
        viewIds.put(R.id.appBar, 1);
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.toolbar_container, 3);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits set at first, so hasPendingBindings is true until executeBindings runs;
     * invalidateAll in the constructor narrows this to 0x1.
     */
    private long dirtyFlags = -1;

    public AppBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                                                 4, includedLayouts, viewIds));
    }

    private AppBarBindingImpl(DataBindingComponent bindingComponent,
                              View root,
                              Object[] bindings) {
        // Slot order here must match the puts in viewIds: 1 app bar, 2 toolbar, 3 container.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (Toolbar) bindings[2],
              (FrameLayout) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag on the root once mapBindings has located it; setRootTag then
        // records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag bit this binding uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no LiveData or observable is registered and field changes are
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
