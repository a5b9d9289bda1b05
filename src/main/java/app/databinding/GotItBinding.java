/*
 * Binds a small layout whose only view found by id is a got-it TextView, and hands that view to
 * the TextViewBinding base. The constructors map two slots, the root LinearLayout and the button.
 * They then clear the root's tag, store the binding on it and request the first rebind. After
 * that, only the dirty flag tracks pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class GotItBinding extends TextViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * All bits are set at creation, so the binding is pending until executeBindings sets the flag
     * to zero.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        // The button takes slot 1 after the root in slot 0, hence the 2 slots given to
        // mapBindings.
        viewsWithIds.put(R.id.got_it_button, 1);
    }

    public GotItBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private GotItBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        // 0 observed fields, so onFieldChange never has anything to handle.
        super(bindingComponent, root_, 0
            , (TextView) bindings[1]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Sets the flag to 1 and schedules the rebind that clears it.
        invalidateAll();
    }

}
