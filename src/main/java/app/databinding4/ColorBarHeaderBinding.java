/*
 * Concrete MultidayHeaderBinding for a ConstraintLayout root that holds a color bar image and
 * three text views. The static id table gives each view id a slot in the array built by
 * mapBindings, with slot 0 being the root. The private constructor picks slots out of that array
 * in the order the parent constructor expects. No variables or observable fields are bound, so
 * executeBindings only clears the dirty flags that invalidateAll sets.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class ColorBarHeaderBinding extends MultidayHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers here must stay below the array size 5 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_bar, 1);
        sViewsWithIds.put(R.id.title_date, 2);
        sViewsWithIds.put(R.id.title_time, 3);
        sViewsWithIds.put(R.id.status, 4);
    }

    public ColorBarHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private ColorBarHeaderBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The parent order is colorBar, status, titleDate, titleTime, so slots are taken as 1, 4,
        // 2, 3; status (slot 4) comes before the two title views.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[3]);
        this.mRootLayout = (ConstraintLayout)bindings[0];
        // Clears the root's plain tag before setRootTag records this binding on the root.
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        // Last step, so every view field exists before a rebind is requested.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
