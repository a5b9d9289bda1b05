package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the frequency choices: one radio button per FrequencyOption, the time range one shown only when frequencyOption allows it. Slot 0 is the root, the looked-up views follow in field order.
 */
public class RecurrenceFrequencyBindingImpl extends RecurrenceFrequencyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.option_group, 1);
    }
    @NonNull
    private final LinearLayout rootLayout;
    private long dirtyFlags = -1L;

    public RecurrenceFrequencyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecurrenceFrequencyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RadioGroup) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // No BR id is declared for frequencyOption; it is set through setFrequencyOption.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setFrequencyOption(@Nullable app.resources3.RecurrenceViewItem.FrequencyOptions frequencyOption) {
        this.mFrequencyOption = frequencyOption;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        app.resources3.RecurrenceViewItem.FrequencyOptions frequencyOption = mFrequencyOption;
        if ((dirtyFlags & 0x3L) != 0 && frequencyOption != null) {
            // The time range choice is offered only where the screen allows it.
            this.optionGroup.findViewById(R.id.recurrence_frequency_time_range).setVisibility(
                    frequencyOption.getShowTimeRange() ? View.VISIBLE : View.GONE);
            // Checking from here is not a user check, so RadioGroupUtils.isUserChecked filters it
            // out of the holder's listener.
            this.optionGroup.check(app.resources3.FrequencyOptionMapper.toId(frequencyOption.getSelectedOption()));
        }
    }
}
