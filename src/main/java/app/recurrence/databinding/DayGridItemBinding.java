/*
 * Declares the view holder for one day cell of the month grid, with its single TextView and static
 * factories to create or attach it. Each inflate overload ends in ViewDataBinding.inflateInternal
 * with view_item_month_grid_day, and each bind overload ends in the base bind call with that same
 * layout id.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for one day cell of the monthly day grid: the day number.
 */
public abstract class DayGridItemBinding extends ViewDataBinding {

    /**
     * Set once in the constructor and never reassigned; it is the cell's only looked-up view.
     */
    @NonNull
    public final TextView title;

    /**
     * Takes views already located by the subclass; _localFieldCount goes to the base as the number
     * of observed fields.
     */
    protected DayGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    @NonNull
    public static DayGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component DataBindingUtil holds, which is null when none was
        // registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DayGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DayGridItemBinding>inflateInternal(inflater, R.layout.view_item_month_grid_day, root, attachToRoot, component);
    }

    @NonNull
    public static DayGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DayGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false for attach, so the caller must add the returned root to a
        // container itself.
        return ViewDataBinding.<DayGridItemBinding>inflateInternal(inflater, R.layout.view_item_month_grid_day, null, false, component);
    }

    public static DayGridItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DayGridItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_month_grid_day for the cast to this type to hold.
        return (DayGridItemBinding)bind(component, view, R.layout.view_item_month_grid_day);
    }
}
