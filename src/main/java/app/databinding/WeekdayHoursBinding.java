/*
 * Binds a seven-day availability layout under one root LinearLayout. Each day from Sunday to
 * Saturday has a container LinearLayout plus a title and a value TextView, all found by id.
 * mapBindings fills 22 slots, the root in 0 and three per day in 1 to 21, and the private
 * constructor passes all 22 to the superclass. There are no variables, so the dirty flags only
 * mark whether the first bind has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class WeekdayHoursBinding extends StructuredAvailabilityDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Each day takes three consecutive slots in container, title, value order, starting with
        // Sunday at 1; for example, Wednesday is 10 to 12 and Saturday 19 to 21.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.sunday_container, 1);
        viewIds.put(R.id.sunday_title, 2);
        viewIds.put(R.id.sunday_value, 3);
        viewIds.put(R.id.monday_container, 4);
        viewIds.put(R.id.monday_title, 5);
        viewIds.put(R.id.monday_value, 6);
        viewIds.put(R.id.tuesday_container, 7);
        viewIds.put(R.id.tuesday_title, 8);
        viewIds.put(R.id.tuesday_value, 9);
        viewIds.put(R.id.wednesday_container, 10);
        viewIds.put(R.id.wednesday_title, 11);
        viewIds.put(R.id.wednesday_value, 12);
        viewIds.put(R.id.thursday_container, 13);
        viewIds.put(R.id.thursday_title, 14);
        viewIds.put(R.id.thursday_value, 15);
        viewIds.put(R.id.friday_container, 16);
        viewIds.put(R.id.friday_title, 17);
        viewIds.put(R.id.friday_value, 18);
        viewIds.put(R.id.saturday_container, 19);
        viewIds.put(R.id.saturday_title, 20);
        viewIds.put(R.id.saturday_value, 21);
    }

    // runtime
    private long dirtyFlags = -1;

    public WeekdayHoursBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is 1 root plus 7 days times 3 views each.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so the bind only clears the flags.
            this.dirtyFlags = 0;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id is accepted without storing a value.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single invalidation bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private WeekdayHoursBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass's order, not the slot order: Friday (16 to 18) comes
        // first, then Monday, Saturday, the root at 0, Sunday, Thursday, Tuesday and Wednesday.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[16]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[18]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[21]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[12]
        );
        // Clears the root layout's mapping tag, then setRootTag stores this binding on the root.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }
}
