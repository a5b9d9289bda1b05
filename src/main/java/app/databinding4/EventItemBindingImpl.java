/*
 * Looks up the eleven id-bearing views of view_item_calendar_standard and passes them into
 * EventItemBinding's fields; otherwise it does nothing at rebind time. mapBindings fills a
 * twelve-slot array from the id-to-slot table, and the private constructor casts slots 1 to 11 in
 * field order. The root in slot 0 is kept only to clear its tag. A single dirty bit, set by
 * invalidateAll in the constructor, makes the first rebind run, and that rebind just clears it.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;
import io.crew.extendedui.avatar.MultiAvatarView;

/**
 * Binding for view_item_calendar_standard: no variables; the eleven views with ids are looked up
 * for EventItemBinding's fields.
 */
public class EventItemBindingImpl extends EventItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot order here must match the cast order in the private constructor: slot 1 becomes
        // colorBar and slot 11 becomes actionText. Swapping two entries of different view types
        // fails with a ClassCastException, while swapping two of the same type silently exchanges
        // the fields.
        sViewsWithIds.put(R.id.color_bar, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.time_or_date, 3);
        sViewsWithIds.put(R.id.status, 4);
        sViewsWithIds.put(R.id.location, 5);
        sViewsWithIds.put(R.id.all_day_range, 6);
        sViewsWithIds.put(R.id.multiple_avatar_view, 7);
        sViewsWithIds.put(R.id.call_to_action_button, 8);
        sViewsWithIds.put(R.id.action_container, 9);
        sViewsWithIds.put(R.id.action_avatar, 10);
        sViewsWithIds.put(R.id.action_text, 11);
    }
    // views
    @NonNull
    private final View mboundView0;

    public EventItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root and the eleven views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private EventItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is watched.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3],
                (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (MultiAvatarView) bindings[7],
                (Button) bindings[8], (LinearLayout) bindings[9], (AvatarImageView) bindings[10], (TextView) bindings[11]);
        // The root is held as a plain View, so any root type in the layout works.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marking dirty here makes hasPendingBindings report true until the first rebind clears
        // the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR replaces any earlier bits with the single full-rebind
                // bit, the only one this binding uses.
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
        // With no observables registered, no field change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so the rebind ends once the flag is cleared.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
