/*
 * Concrete binding for a time-off layout with three image, title and description slots, a title
 * header and a request view. It has no data variables, so it only locates views and hands them to
 * TimeOffBinding. Each non-root view is found by id through the static table, which assigns slots
 * 1 to 15, and the root RelativeLayout fills slot 0. The dirty-flag methods only complete the
 * rebind cycle: executeBindings clears the flags and writes nothing.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class TimeOffBindingImpl extends TimeOffBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers are the indices the private constructor casts. The superclass
        // arguments follow a different order from the slots, so a changed slot must also be
        // changed in the matching cast below, or a view of the wrong type fails the cast.
        sViewsWithIds.put(R.id.timeOffTitleContainer, 1);
        sViewsWithIds.put(R.id.timeOffTitle, 2);
        sViewsWithIds.put(R.id.pendingRequestContainer, 3);
        sViewsWithIds.put(R.id.firstSlotImage, 4);
        sViewsWithIds.put(R.id.firstTitle, 5);
        sViewsWithIds.put(R.id.firstDescription, 6);
        sViewsWithIds.put(R.id.searchHistoryContainer, 7);
        sViewsWithIds.put(R.id.secondSlotImage, 8);
        sViewsWithIds.put(R.id.secondTitle, 9);
        sViewsWithIds.put(R.id.secondDescription, 10);
        sViewsWithIds.put(R.id.advancedSettingsContainer, 11);
        sViewsWithIds.put(R.id.thirdSlotImage, 12);
        sViewsWithIds.put(R.id.thirdTitle, 13);
        sViewsWithIds.put(R.id.thirdDescription, 14);
        sViewsWithIds.put(R.id.requestTimeOffButton, 15);
    }

    public TimeOffBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at index 0 plus the 15 id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TimeOffBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed. The root in slot 0 goes to the
        // superclass as one of its fields instead of being kept privately here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[1]
            );
        // Only the slot-1 container's tag is cleared before setRootTag records this binding on the
        // root view.
        this.timeOffTitleContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing is variable. It keeps hasPendingBindings true
                // until the scheduled executeBindings clears it.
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
        // Returns true for any id and ignores the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Having every bit set at construction keeps a binding pending until invalidateAll narrows the
     * flags and executeBindings clears them.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
