/*
 * Binds resolve_reported_content_activity directly on ViewDataBinding, without a layout-specific
 * base, so it holds its own public view fields. The public constructor maps four slots: the
 * LinearLayout root at 0 and three id views at 1 to 3. The private one casts each slot into its
 * field, tags the root with this binding and marks it dirty. There are no variables or observable
 * fields, and executeBindings only clears mDirtyFlags, which the binding methods share under the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

/**
 * Binding for resolve_reported_content_activity: no variables; the root, the list of reported
 * content and the ignore and delete buttons are bound.
 */
public class ScheduleEditorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.resolve_reported_content_list, 1);
        sViewsWithIds.put(R.id.resolve_reported_content_ignore, 2);
        sViewsWithIds.put(R.id.resolve_reported_content_delete, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Button ignoreButton;
    @NonNull
    public final Button deleteButton;

    public ScheduleEditorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root, the list and the two buttons.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ScheduleEditorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields, which is why onFieldChange has nothing to react to.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slot 1 comes from resolve_reported_content_list; slots 2 and 3 are the ignore and delete
        // buttons, and the casts fail if those ids name views of other types.
        this.recyclerView = (RecyclerView) bindings[1];
        this.ignoreButton = (Button) bindings[2];
        this.deleteButton = (Button) bindings[3];
        setRootTag(root);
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
        // Reports every variable as set while storing none of them.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
