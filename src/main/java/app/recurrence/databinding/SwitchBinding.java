/*
 * Declares the view holder for the daily row, with its SwitchCompat and one bindable DailyOptions
 * value. The subclass supplies the setter, which stores the value and schedules a rebind; the
 * getter reads back the last stored value. The static inflate and bind overloads create or attach
 * the holder for view_item_recurrence_daily_options.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the daily recurrence row: the include-weekends switch, checked from checkedState.
 */
public abstract class SwitchBinding extends ViewDataBinding {

    /**
     * The only looked-up view; rebinds set its checked state.
     */
    @NonNull
    public final SwitchCompat switchControl;

    /**
     * Null until setCheckedState is first called; a rebind while it is null turns the switch off.
     */
    @Bindable
    protected app.resources3.RecurrenceViewItem.DailyOptions mCheckedState;

    /**
     * Implementations must store into mCheckedState, or getCheckedState will not see the value.
     */
    public abstract void setCheckedState(@Nullable app.resources3.RecurrenceViewItem.DailyOptions checkedState);

    @Nullable
    public app.resources3.RecurrenceViewItem.DailyOptions getCheckedState() {
        return mCheckedState;
    }

    protected SwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SwitchCompat switchControl
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Set once; the root itself is kept by the base class.
        this.switchControl = switchControl;
    }

    @NonNull
    public static SwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated tree is added to root.
        return ViewDataBinding.<SwitchBinding>inflateInternal(inflater, R.layout.view_item_recurrence_daily_options, root, attachToRoot, component);
    }

    @NonNull
    public static SwitchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and false for attach, so the caller must add the root to a container.
        return ViewDataBinding.<SwitchBinding>inflateInternal(inflater, R.layout.view_item_recurrence_daily_options, null, false, component);
    }

    public static SwitchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SwitchBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_recurrence_daily_options for the cast to this type to hold.
        return (SwitchBinding)bind(component, view, R.layout.view_item_recurrence_daily_options);
    }
}
