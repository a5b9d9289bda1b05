/*
 * Abstract binding for a day entry row, with two TextViews that a subclass takes from the inflated
 * layout and stores in final fields. The inflate overloads create the row and its binding
 * together, and bind attaches a binding to a row view that already exists. The overloads without a
 * component use DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for availability_day_entry: the day and its availability.
 */
public abstract class AvailabilityDayEntryBinding extends ViewDataBinding {
    @NonNull
    public final TextView firstText;
    @NonNull
    public final TextView secondText;

    /**
     * The views must be passed as firstText, then secondText. Both are TextView, so a swapped pair
     * still compiles and shows text in the wrong view.
     */
    protected AvailabilityDayEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstText
        , TextView secondText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * If a parent is given with attachToRoot false, the row gets that parent's layout parameters
     * but is not added to it. The caller or a list adapter adds the row later.
     */
    @NonNull
    public static AvailabilityDayEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AvailabilityDayEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AvailabilityDayEntryBinding>inflateInternal(inflater, R.layout.availability_day_entry, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the row view has no layout parameters until a parent adds it.
     */
    @NonNull
    public static AvailabilityDayEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AvailabilityDayEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AvailabilityDayEntryBinding>inflateInternal(inflater, R.layout.availability_day_entry, null, false, component);
    }

    /**
     * Reuses a row view that is already inflated and creates no new views.
     */
    public static AvailabilityDayEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AvailabilityDayEntryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of availability_day_entry for the cast to this type to hold.
        return (AvailabilityDayEntryBinding)bind(component, view, R.layout.availability_day_entry);
    }
}
