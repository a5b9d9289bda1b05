/*
 * Holds typed references to the views of structured_availability_detail: a LinearLayout container
 * with a title TextView and a value TextView for each of the seven weekdays, plus rootLayout, for
 * twenty-two fields in all. All the static inflate overloads end in inflateInternal with this
 * layout id, and all the bind overloads end in the base bind with the same id. Because the return
 * type is abstract, callers always get an instance of a subclass that does the view lookup. The
 * short overloads only supply DataBindingUtil's default component. Every field is final and set
 * once in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for structured_availability_detail: one row (container, title, value) per weekday.
 */
public abstract class StructuredAvailabilityDetailBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout fridayContainer;
    @NonNull
    public final TextView fridayTitle;
    @NonNull
    public final TextView fridayValue;
    @NonNull
    public final LinearLayout mondayContainer;
    @NonNull
    public final TextView mondayTitle;
    @NonNull
    public final TextView mondayValue;
    @NonNull
    public final LinearLayout saturdayContainer;
    @NonNull
    public final TextView saturdayTitle;
    @NonNull
    public final TextView saturdayValue;
    /**
     * The only field that belongs to no weekday row.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearLayout sundayContainer;
    @NonNull
    public final TextView sundayTitle;
    @NonNull
    public final TextView sundayValue;
    @NonNull
    public final LinearLayout thursdayContainer;
    @NonNull
    public final TextView thursdayTitle;
    @NonNull
    public final TextView thursdayValue;
    @NonNull
    public final LinearLayout tuesdayContainer;
    @NonNull
    public final TextView tuesdayTitle;
    @NonNull
    public final TextView tuesdayValue;
    @NonNull
    public final LinearLayout wednesdayContainer;
    @NonNull
    public final TextView wednesdayTitle;
    @NonNull
    public final TextView wednesdayValue;

    /**
     * Arguments are taken by position in the order friday, monday, saturday, rootLayout, sunday,
     * thursday, tuesday, wednesday, with each day given as container, title, value. Many share a
     * type, so a swap compiles and shows up only as a wrong label on screen.
     */
    protected StructuredAvailabilityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout fridayContainer
        , TextView fridayTitle
        , TextView fridayValue
        , LinearLayout mondayContainer
        , TextView mondayTitle
        , TextView mondayValue
        , LinearLayout saturdayContainer
        , TextView saturdayTitle
        , TextView saturdayValue
        , LinearLayout rootLayout
        , LinearLayout sundayContainer
        , TextView sundayTitle
        , TextView sundayValue
        , LinearLayout thursdayContainer
        , TextView thursdayTitle
        , TextView thursdayValue
        , LinearLayout tuesdayContainer
        , TextView tuesdayTitle
        , TextView tuesdayValue
        , LinearLayout wednesdayContainer
        , TextView wednesdayTitle
        , TextView wednesdayValue
        ) {
        // _localFieldCount passes straight to ViewDataBinding, and no view is assigned before this
        // call.
        super(_bindingComponent, _root, _localFieldCount);
        this.fridayContainer = fridayContainer;
        this.fridayTitle = fridayTitle;
        this.fridayValue = fridayValue;
        this.mondayContainer = mondayContainer;
        this.mondayTitle = mondayTitle;
        this.mondayValue = mondayValue;
        this.saturdayContainer = saturdayContainer;
        this.saturdayTitle = saturdayTitle;
        this.saturdayValue = saturdayValue;
        this.rootLayout = rootLayout;
        this.sundayContainer = sundayContainer;
        this.sundayTitle = sundayTitle;
        this.sundayValue = sundayValue;
        this.thursdayContainer = thursdayContainer;
        this.thursdayTitle = thursdayTitle;
        this.thursdayValue = thursdayValue;
        this.tuesdayContainer = tuesdayContainer;
        this.tuesdayTitle = tuesdayTitle;
        this.tuesdayValue = tuesdayValue;
        this.wednesdayContainer = wednesdayContainer;
        this.wednesdayTitle = wednesdayTitle;
        this.wednesdayValue = wednesdayValue;
    }

    @NonNull
    public static StructuredAvailabilityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StructuredAvailabilityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<StructuredAvailabilityDetailBinding>inflateInternal(inflater, R.layout.structured_availability_detail, root, attachToRoot, component);
    }

    @NonNull
    public static StructuredAvailabilityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static StructuredAvailabilityDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equals the four-argument overload with a null root and attachToRoot false.
        return ViewDataBinding.<StructuredAvailabilityDetailBinding>inflateInternal(inflater, R.layout.structured_availability_detail, null, false, component);
    }

    /**
     * Wraps a view already inflated from structured_availability_detail, using the default
     * component.
     */
    public static StructuredAvailabilityDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StructuredAvailabilityDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of structured_availability_detail for the cast to this type to hold.
        return (StructuredAvailabilityDetailBinding)bind(component, view, R.layout.structured_availability_detail);
    }
}
