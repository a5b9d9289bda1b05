/*
 * Concrete binding for the calendar layout, whose root is a LinearLayout. mapBindings gathers the
 * fourteen listed views plus the root into a fifteen-slot array, and the private constructor casts
 * each slot into the matching base-class field. There are no variables or observed fields, so a
 * binding pass only clears dirtyFlags and never changes a view.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public class CalendarBindingImpl extends CalendarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Each id gets its own slot from 1 to 14, and slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.grid_container, 1);
        viewIds.put(R.id.iso_day_1, 2);
        viewIds.put(R.id.iso_day_2, 3);
        viewIds.put(R.id.iso_day_3, 4);
        viewIds.put(R.id.iso_day_4, 5);
        viewIds.put(R.id.iso_day_5, 6);
        viewIds.put(R.id.iso_day_6, 7);
        viewIds.put(R.id.iso_day_7, 8);
        viewIds.put(R.id.grid_recycler, 9);
        viewIds.put(R.id.filter_container, 10);
        viewIds.put(R.id.filter_icon, 11);
        viewIds.put(R.id.filter_text, 12);
        viewIds.put(R.id.recycler, 13);
        viewIds.put(R.id.today, 14);
    }
    // views
    @NonNull
    private final LinearLayout root;

    private long dirtyFlags = -1L;
    public CalendarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is one slot per viewIds entry plus slot 0. Adding a view id means raising this count
        // so the new slot stays inside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIds));
    }
    private CalendarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts are in parameter order, not slot order. For example, filterContainer comes first
        // but reads slot 10, gridContainer reads slot 1, and the isoDay views read slots 2 to 8.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[1]
            , (RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        // The root's plain tag is cleared first, then setRootTag records this binding on the root
        // so it can later be retrieved from the view. invalidateAll then schedules the first
        // binding pass.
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
