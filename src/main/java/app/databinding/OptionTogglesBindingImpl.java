/*
 * Binds notification_options by finding seven option rows by id and passing them to the
 * OptionTogglesBinding constructor. mapBindings fills eight slots, with the LinearLayout root at 0
 * and the rows at 1 to 7. The private constructor casts each row slot to its custom view type,
 * clears the root's tag and attaches the binding to the root. The layout has no variables, so
 * rebinding only clears the dirty flag that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.profile.GeneralOptionViewWithStatusSmallMargin;
import com.garlelia.android.crew.ui.profile.OptionToggleWithSpinner;
import com.garlelia.android.crew.ui.profile.OptionToggleWithSubtitle;
import com.garlelia.android.crew.ui.profile.OptionToggleWithTimeRangePicker;

/**
 * Binding for notification_options: no expressions; the option rows are looked up by id, in the
 * order OptionTogglesBinding takes them.
 */
public class OptionTogglesBindingImpl extends OptionTogglesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Row types by slot: 1 is an OptionToggleWithTimeRangePicker, 2 an
        // OptionToggleWithSpinner, 5 a GeneralOptionViewWithStatusSmallMargin, and 3, 4, 6 and 7
        // are OptionToggleWithSubtitle.
        sViewsWithIds.put(R.id.notification_options_do_not_disturb, 1);
        sViewsWithIds.put(R.id.notification_options_mute, 2);
        sViewsWithIds.put(R.id.notification_options_new_user, 3);
        sViewsWithIds.put(R.id.notification_options_schedule, 4);
        sViewsWithIds.put(R.id.notification_options_sound, 5);
        sViewsWithIds.put(R.id.notification_options_task, 6);
        sViewsWithIds.put(R.id.notification_options_in_app_sound, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public OptionTogglesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 8 is the root plus the seven row ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OptionTogglesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four slots share OptionToggleWithSubtitle. Reordering slots 3, 4, 6 or 7 among
        // themselves still casts cleanly but passes rows to the wrong parameters. Moving one of
        // them onto slot 1, 2 or 5 throws ClassCastException instead.
        super(bindingComponent, root, 0
            , (OptionToggleWithTimeRangePicker) bindings[1]
            , (OptionToggleWithSpinner) bindings[2]
            , (OptionToggleWithSubtitle) bindings[3]
            , (OptionToggleWithSubtitle) bindings[4]
            , (GeneralOptionViewWithStatusSmallMargin) bindings[5]
            , (OptionToggleWithSubtitle) bindings[6]
            , (OptionToggleWithSubtitle) bindings[7]
            );
        // The layout root must be a LinearLayout for this cast to succeed.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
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
            // The flag is nonzero from construction until the first scheduled rebind runs.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No row is bound to an expression, so clearing the flag is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
