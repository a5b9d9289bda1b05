/*
 * Concrete binding for team_resource_document that maps five views and hands them to
 * ProgressItemBinding. The public constructor sizes the slot array and runs mapBindings. The
 * private one passes slots 1 to 5 to the superclass in order, keeps slot 0 as the root, clears the
 * root's tag, records itself on the root and requests a rebind. The only state of its own is the
 * dirty flag, which invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for team_resource_document: a document resource: its preview icon, a spinner while the preview loads, and its name. No variables; the views are exposed through ProgressItemBinding's
 * fields.
 */
public class FileItemBinding extends ProgressItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each bound view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        // The order of slots 1 to 5 (container, icon, progress, title, subtitle) is the order in
        // which the private constructor passes them to the superclass.
        sViewsWithIds.put(R.id.team_resource_document_container, 1);
        sViewsWithIds.put(R.id.team_resource_document_icon, 2);
        sViewsWithIds.put(R.id.team_resource_document_progress, 3);
        sViewsWithIds.put(R.id.team_resource_document_title, 4);
        sViewsWithIds.put(R.id.team_resource_document_subtitle, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FileItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size must be one more than the highest slot number: here 5 + 1 = 6, with slot
        // 0 for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FileItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix the view types: the container must be a LinearLayout, the icon an
        // ImageView, the progress a ProgressBar, and the title and subtitle TextViews.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Slot 0 is the root, which must be a FrameLayout.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This leaves the binding pending until the scheduled pass calls executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten with one bit, which is enough with no variables to
                // track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // Any nonzero value, including the all-ones initial flag, means a pass is still
                // due.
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
        // The superclass was given a field count of 0, so no observed field can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view values are set, so the pass only resets the flag and ends the pending state.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
