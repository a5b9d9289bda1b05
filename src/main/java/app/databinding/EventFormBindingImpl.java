/*
 * Concrete binding for an event form inside a ScrollView. It maps 26 slots, passes 25 of them to
 * CalendarItemFormBinding and keeps the ScrollView itself. Two included form_date_time layouts sit
 * in slots 2 and 3, are cast to ToggleRowBinding and are registered as contained bindings.
 * dirtyFlags uses bit 1 for local field 0, bit 2 for local field 1 and bit 4 for a full
 * invalidate. executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each
 * forward to both sections, so the form and its children stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.profile.OptionToggle;

public class EventFormBindingImpl extends CalendarItemFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final ScrollView scrollView;
    
    /**
     * -1 sets every bit, so the form counts as pending until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public EventFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots: 0 is the ScrollView, 1 holds the includes, 2 and 3 are the included bindings,
        // and 4 to 25 come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, includedLayouts, viewIdMap));
    }

    private EventFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 reserves the two ids that onFieldChange handles. The long
        // argument list is positional, so a wrong slot index here binds the wrong widget or fails
        // its cast.
        super(bindingComponent, root, 2, (OptionToggle) bindings[6], (TextView) bindings[10],
                (SwitchCompat) bindings[11], (LinearLayout) bindings[9], (ToggleRowBinding) bindings[3],
                (TextView) bindings[20], (TextView) bindings[14], (LinearLayout) bindings[12], (TextView) bindings[23],
                (TextView) bindings[13], (RecyclerView) bindings[19], (TextView) bindings[18],
                (LinearLayout) bindings[17], (TextView) bindings[25], (EditText) bindings[5],
                (LinearLayout) bindings[4], (TextView) bindings[21], (EditText) bindings[16],
                (LinearLayout) bindings[15], (TextView) bindings[24], (TextView) bindings[8],
                (LinearLayout) bindings[7], (ToggleRowBinding) bindings[2], (LinearLayout) bindings[1],
                (TextView) bindings[22]);
        // Registering each section as contained makes this binding its parent, so a rebind
        // requested by a section is routed through this binding.
        this.setContainedBinding(this.firstSection);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.setContainedBinding(this.secondSection);
        // seventhRow keeps its view but loses its mapping tag, the same as the root.
        this.seventhRow.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags = 0;
        synchronized (this) {
            // Flags are cleared under the lock before the sections run, so a change flagged while
            // they execute is kept for the next pass.
            this.dirtyFlags = flags;
        }
        // executeBindingsOn runs a section's bindings only when that section has pending work; the
        // second section is handled before the first, the same order used in hasPendingBindings
        // and invalidateAll.
        executeBindingsOn(this.secondSection);
        executeBindingsOn(this.firstSection);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            long flags = this.dirtyFlags;
            // Only this binding's own flags are read under the lock; the sections are asked
            // afterwards, so the lock is not held while they check theirs.
            if (flags != 0) {
                return true;
            }
        }
        if (this.secondSection.hasPendingBindings()) {
            return true;
        } else if (this.firstSection.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidate bit, separate from bits 1 and 2. For example, invalidateAll
            // followed by a field-0 change gives 4 | 1 = 5, and executeBindings returns it to 0.
            this.dirtyFlags = 4;
        }
        // Both sections are invalidated too, because each section re-runs its bindings from
        // executeBindingsOn only when it has pending work of its own.
        this.secondSection.invalidateAll();
        this.firstSection.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Local field 0 leads to bit 1 and local field 1 to bit 2; any other id returns false
        // without marking anything.
        if (localFieldId == 0) {
            return onSecondChildChanged((ToggleRowBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onFirstChildChanged((ToggleRowBinding) object, fieldId);
    }

    private boolean onSecondChildChanged(ToggleRowBinding toggleRowBinding, int i) {
        // Only fieldId 0 counts as a change; any other id leaves the flags untouched and returns
        // false.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onFirstChildChanged(ToggleRowBinding toggleRowBinding, int i) {
        // Same rule as above, but it marks bit 2.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both sections get the same owner, so anything lifecycle-aware in them follows this
        // form's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.secondSection.setLifecycleOwner(lifecycleOwner);
        this.firstSection.setLifecycleOwner(lifecycleOwner);
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(26);
        // Slot 1 contains two form_date_time includes placed in slots 2 and 3. Because both use
        // the same layout, only the slot position tells the sections apart.
        includedLayouts.setIncludes(1, new String[]{"form_date_time", "form_date_time"}, new int[]{2, 3}, new int[]{R.layout.form_date_time, R.layout.form_date_time});
        viewIdMap = new SparseIntArray();
        // The remaining ids take slots 4 to 25. For example, R.id.name is slot 5 and is cast to
        // EditText as the fifteenth view argument of the super call.
        viewIdMap.put(R.id.name_section, 4);
        viewIdMap.put(R.id.name, 5);
        viewIdMap.put(R.id.all_day_event, 6);
        viewIdMap.put(R.id.repeat_container, 7);
        viewIdMap.put(R.id.repeat, 8);
        viewIdMap.put(R.id.crosslocation_container, 9);
        viewIdMap.put(R.id.cross_location_header, 10);
        viewIdMap.put(R.id.cross_location_switch, 11);
        viewIdMap.put(R.id.job_section, 12);
        viewIdMap.put(R.id.job_section_label, 13);
        viewIdMap.put(R.id.job, 14);
        viewIdMap.put(R.id.notes_section, 15);
        viewIdMap.put(R.id.notes, 16);
        viewIdMap.put(R.id.members_section, 17);
        viewIdMap.put(R.id.members_action, 18);
        viewIdMap.put(R.id.members, 19);
        viewIdMap.put(R.id.footnote, 20);
        viewIdMap.put(R.id.name_section_icon, 21);
        viewIdMap.put(R.id.time_section_icon, 22);
        viewIdMap.put(R.id.job_section_icon, 23);
        viewIdMap.put(R.id.notes_section_icon, 24);
        viewIdMap.put(R.id.members_section_icon, 25);
    }
}
