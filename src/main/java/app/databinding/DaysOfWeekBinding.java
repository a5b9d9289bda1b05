/*
 * Concrete binding for the days-of-week layout. It finds the title, list and next button by id,
 * passes them to DaysOfWeekLayoutBinding and tags the RelativeLayout root. The layout carries no
 * variables or observed fields, so the rebind cycle only moves dirtyFlags between nonzero and
 * zero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public class DaysOfWeekBinding extends DaysOfWeekLayoutBinding {

    // views
    @NonNull
    private final RelativeLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * The title, list and button fill slots 1 to 3; slot 0 is the root, which gives the count of 4
     * passed to mapBindings.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {

        viewIds.put(R.id.days_of_week_title, 1);
        viewIds.put(R.id.days_of_week_recycler_view, 2);
        viewIds.put(R.id.next_button, 3);
    }

    private long dirtyFlags = -1;

    public DaysOfWeekBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }

    private DaysOfWeekBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 becomes daysOfWeekRecyclerView, slot 1 becomes daysOfWeekTitle and slot 3 becomes
        // nextButton, matching the base constructor's parameter order.
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[2], (TextView) bindings[1], (Button) bindings[3]);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's view tag, which mapBindings has already used; setRootTag then records
        // this binding on the view passed in.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            this.dirtyFlags = 0;
        }
    }
}
