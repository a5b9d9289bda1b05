/*
 * Declares the view holder for the frequency choices, with its RadioGroup and one bindable
 * FrequencyOptions value. The subclass writes the setter, which stores the value and schedules a
 * rebind; the getter here only reads back what was last stored. The static inflate and bind
 * overloads tie the holder to view_item_recurrence_frequency_options, either by creating the views
 * or by attaching to an existing root.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the frequency choices: one radio button per FrequencyOption, the time range one shown only when frequencyOption allows it.
 */
public abstract class RecurrenceFrequencyBinding extends ViewDataBinding {

    /**
     * Holds the radio buttons; during a rebind the subclass looks up the time range button by id
     * inside this group, so that button must be a child of it.
     */
    @NonNull
    public final RadioGroup optionGroup;

    /**
     * Null until setFrequencyOption is first called; a rebind while it is null leaves the radio
     * group as it is.
     */
    @Bindable
    protected app.resources3.RecurrenceViewItem.FrequencyOptions mFrequencyOption;

    /**
     * Implementations must store the value in mFrequencyOption, or getFrequencyOption will not
     * return it.
     */
    public abstract void setFrequencyOption(@Nullable app.resources3.RecurrenceViewItem.FrequencyOptions frequencyOption);

    @Nullable
    public app.resources3.RecurrenceViewItem.FrequencyOptions getFrequencyOption() {
        return mFrequencyOption;
    }

    protected RecurrenceFrequencyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioGroup optionGroup
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // The only view reference kept; the root is held by the base class.
        this.optionGroup = optionGroup;
    }

    @NonNull
    public static RecurrenceFrequencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecurrenceFrequencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, LayoutInflater adds the inflated tree to
        // root; with false, root only supplies layout parameters.
        return ViewDataBinding.<RecurrenceFrequencyBinding>inflateInternal(inflater, R.layout.view_item_recurrence_frequency_options, root, attachToRoot, component);
    }

    @NonNull
    public static RecurrenceFrequencyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecurrenceFrequencyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the root's layout parameters are not resolved against any
        // container and the caller must attach the view.
        return ViewDataBinding.<RecurrenceFrequencyBinding>inflateInternal(inflater, R.layout.view_item_recurrence_frequency_options, null, false, component);
    }

    public static RecurrenceFrequencyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecurrenceFrequencyBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_recurrence_frequency_options for the cast to this type to hold.
        return (RecurrenceFrequencyBinding)bind(component, view, R.layout.view_item_recurrence_frequency_options);
    }
}
