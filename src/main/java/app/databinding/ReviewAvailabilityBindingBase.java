/*
 * Gives callers typed access to the seven views of review_availability_layout and the static entry
 * points for getting a binding of it. The inflate overloads without a component fill in
 * DataBindingUtil's default component and forward to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with the layout id. bind forwards the same way to
 * ViewDataBinding.bind for a view already inflated. The subclass looks the views up and hands them
 * to the protected constructor, which stores them in public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garlelia.android.crew.R;

/**
 * Base for review_availability_layout: the review title, the list of days, the desired weekly hours and shift length, when the availability changes, and the secondary and submit buttons.
 */
public abstract class ReviewAvailabilityBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView dayList;
    @NonNull
    public final TextView hoursDesiredText;
    @NonNull
    public final TextView shiftLengthText;
    @NonNull
    public final TextView availabilityChangesText;
    @NonNull
    public final Button secondaryButton;
    @NonNull
    public final Button submitButton;

    /**
     * Parameters arrive in the order ReviewAvailabilityBinding casts them from slots 1 to 7;
     * swapping two of the same type, such as the two buttons, would compile yet bind the wrong
     * view.
     */
    protected ReviewAvailabilityBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , TextView titleText
        , RecyclerView dayList
        , TextView hoursDesiredText
        , TextView shiftLengthText
        , TextView availabilityChangesText
        , Button secondaryButton
        , Button submitButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.dayList = dayList;
        this.hoursDesiredText = hoursDesiredText;
        this.shiftLengthText = shiftLengthText;
        this.availabilityChangesText = availabilityChangesText;
        this.secondaryButton = secondaryButton;
        this.submitButton = submitButton;
    }

    @NonNull
    public static ReviewAvailabilityBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReviewAvailabilityBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ReviewAvailabilityBindingBase>inflateInternal(inflater, R.layout.review_availability_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ReviewAvailabilityBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReviewAvailabilityBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ReviewAvailabilityBindingBase>inflateInternal(inflater, R.layout.review_availability_layout, null, false, component);
    }

    public static ReviewAvailabilityBindingBase bind(@NonNull View view) {
        // Uses the default component, which is null unless one was set through DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReviewAvailabilityBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of review_availability_layout for the cast to this type to hold.
        return (ReviewAvailabilityBindingBase)bind(component, view, R.layout.review_availability_layout);
    }
}
