/*
 * Declares the view holder for view_item_recurrence_monthly_options, carrying six views and no
 * bindable variable. The constructor only stores the views it is handed. The static inflate and
 * bind overloads create or attach the holder for that layout. With no variable, nothing here
 * updates from data, so any content in the spinner, switch or grid recycler has to be set through
 * the public fields.
 */
package app.recurrence.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

/**
 * Base for view_item_recurrence_monthly_options: the monthly spinner, the multiple-days switch and the day grid.
 */
public abstract class RecurrenceSettingsBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so any view kind can be passed in this position.
     */
    @NonNull
    public final View divider;
    /**
     * The container and the grid recycler are two separate references, each set from its own
     * constructor argument.
     */
    @NonNull
    public final LinearLayout gridContainer;
    @NonNull
    public final RecyclerView gridRecycler;
    @NonNull
    public final TextView label;
    /**
     * The spinner is exposed as it is; no adapter or selection is set anywhere in this class.
     */
    @NonNull
    public final Spinner monthlySpinner;
    /**
     * A SwitchCompat from AppCompat, so the layout must use that widget or the cast made by the
     * subclass fails.
     */
    @NonNull
    public final SwitchCompat recurrenceSelectMultipleDays;

    /**
     * Views are assigned strictly by position. Two arguments of compatible types passed in the
     * wrong order still compile but land in the wrong fields, for example any view passed as
     * divider.
     */
    protected RecurrenceSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , LinearLayout gridContainer
        , RecyclerView gridRecycler
        , TextView label
        , Spinner monthlySpinner
        , SwitchCompat recurrenceSelectMultipleDays
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.gridContainer = gridContainer;
        this.gridRecycler = gridRecycler;
        this.label = label;
        this.monthlySpinner = monthlySpinner;
        this.recurrenceSelectMultipleDays = recurrenceSelectMultipleDays;
    }

    @NonNull
    public static RecurrenceSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component from DataBindingUtil, which is null when none was registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecurrenceSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, LayoutInflater adds the inflated tree to
        // root.
        return ViewDataBinding.<RecurrenceSettingsBinding>inflateInternal(inflater, R.layout.view_item_recurrence_monthly_options, root, attachToRoot, component);
    }

    @NonNull
    public static RecurrenceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecurrenceSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the caller must attach the returned root itself.
        return ViewDataBinding.<RecurrenceSettingsBinding>inflateInternal(inflater, R.layout.view_item_recurrence_monthly_options, null, false, component);
    }

    public static RecurrenceSettingsBinding bind(@NonNull View view) {
        // Same default component lookup as the inflate overloads.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecurrenceSettingsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_recurrence_monthly_options for the cast to this type to hold.
        return (RecurrenceSettingsBinding)bind(component, view, R.layout.view_item_recurrence_monthly_options);
    }
}
