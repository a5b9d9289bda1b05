/*
 * Binds a day column layout whose root LinearLayout becomes container, with title, value and the
 * view with id R.id.hasItems mapped into slots 1 to 3. It watches no observable fields and ignores
 * every variable. As a result, executeBindings only resets dirtyFlags to zero, and
 * hasPendingBindings reports whether that reset has happened since the last invalidateAll.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class DayColumnBinding extends DayColumnBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds;

    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(R.id.value, 2);
        viewIds.put(R.id.hasItems, 3);
    }

    /**
     * All bits are set at construction, so the binding is pending until its first bind;
     * invalidateAll sets this to 1 and executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    public DayColumnBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private DayColumnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // indicator comes from slot 3, the view registered under R.id.hasItems.
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[0]
                , (View) bindings[3]
                , (TextView) bindings[1]
                , (TextView) bindings[2]
        );
        // Slot 0 is the root itself, so this clears the root view's tag once mapping is done.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
