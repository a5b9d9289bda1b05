/*
 * A concrete binding for view_item_wage_summary that finds ten views by id and hands them to its
 * base class, with no data bound to them. mapBindings scans the inflated tree into an eleven-slot
 * array whose slot numbers come from the static table. The private constructor casts slots 1 to 10
 * in the order the base constructor expects and keeps slot 0 as the root FrameLayout. A dirty flag
 * guarded by this object's lock links invalidateAll, hasPendingBindings and executeBindings, and
 * executeBindings only clears it.
 */
package app.databinding4;

import android.view.View;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.ui.schedule.WorkedProgressLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for view_item_wage_summary: no expressions; the views of WorkedProgressBinding are looked up by id.
 */
public class WorkedProgressBindingImpl extends WorkedProgressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Keys are view ids and values are slot indexes in the mapBindings array. Adding an id
        // needs the next free index, a matching cast in the private constructor, and a larger size
        // in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.progress_frame, 2);
        sViewsWithIds.put(R.id.hours_text, 3);
        sViewsWithIds.put(R.id.total_text, 4);
        sViewsWithIds.put(R.id.worked_progress, 5);
        sViewsWithIds.put(R.id.status_text, 6);
        sViewsWithIds.put(R.id.detail_text, 7);
        sViewsWithIds.put(R.id.left_container, 8);
        sViewsWithIds.put(R.id.right_container, 9);
        sViewsWithIds.put(R.id.footer_text, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public WorkedProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: the root at 0 plus the ten ids at 1 to 10. The size must be one more than the
        // highest index in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private WorkedProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // These casts follow the base constructor's parameter order. Slot 5 is the only custom
        // view, a WorkedProgressLayout, and slots 8 and 9 are the two LinearLayout containers.
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (FrameLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (WorkedProgressLayout) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[9]
            , (TextView) bindings[10]
            );
        // The layout's root must be a FrameLayout, or this cast fails at construction.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and schedules one pass, which only resets it.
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
        // Nothing is observed, so no change notification can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
