/*
 * Concrete binding for the always-on calendar layout. The public constructor has mapBindings sort
 * the inflated views into a four-slot array by id, and the private constructor casts those slots
 * into the base-class fields. There are no variables or observed fields, so dirtyFlags is the only
 * state: invalidateAll raises it and executeBindings clears it.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class AlwaysOnCalendarBindingImpl extends AlwaysOnCalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.add_on_container, 1);
        viewIds.put(R.id.enable_calendar, 2);
        viewIds.put(R.id.dismiss, 3);
    }
    // views
    @NonNull
    private final ScrollView root;

    private long dirtyFlags = -1L;
    public AlwaysOnCalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 covers the three ids in viewIds plus slot 0, which holds the root
        // ScrollView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }
    private AlwaysOnCalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order, so dismiss gets
        // slot 3 and enableCalendar gets slot 2.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.root = (android.widget.ScrollView) bindings[0];
        // Clears the root's plain tag. setRootTag then records this binding on the root view, so
        // the binding can be found again from that view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
