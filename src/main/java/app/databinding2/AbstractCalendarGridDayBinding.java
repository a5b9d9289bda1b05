/*
 * Declares typed references to the four views of a calendar day cell, which a subclass fills in
 * through the protected constructor. The inflate overloads all funnel into inflateWithComponent,
 * which inflates the layout and returns the binding that DataBindingUtil creates for it. bind
 * attaches to a view that was already inflated from the same layout, using the default component.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_calendar_grid_day: one day of the calendar grid with its month, day label and shift and meeting indicators.
 */
public abstract class AbstractCalendarGridDayBinding extends ViewDataBinding {


    /**
     * Typed as a plain View, like shiftIndicator, so any TextView-specific call needs a cast.
     */
    @NonNull
    public final View meetingIndicator;

    @NonNull
    public final TextView monthText;

    @NonNull
    public final View shiftIndicator;

    @NonNull
    public final TextView titleText;


    protected AbstractCalendarGridDayBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View meetingIndicator, TextView monthText, View shiftIndicator, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.meetingIndicator = meetingIndicator;
        this.monthText = monthText;
        this.shiftIndicator = shiftIndicator;
        this.titleText = titleText;
    }

    @NonNull
    public static AbstractCalendarGridDayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached, so no parent layout params are applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AbstractCalendarGridDayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the result to root. False uses root only for layout params.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static AbstractCalendarGridDayBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The generic result type relies on the binding registered for this layout extending this
        // class.
        return ViewDataBinding.<AbstractCalendarGridDayBinding>inflateInternal(inflater, R.layout.view_item_calendar_grid_day, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AbstractCalendarGridDayBinding bind(@NonNull View view) {
        // The view must be the root of view_item_calendar_grid_day. A binding for another layout
        // fails this cast with ClassCastException.
        return (AbstractCalendarGridDayBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_calendar_grid_day);
    }
}
