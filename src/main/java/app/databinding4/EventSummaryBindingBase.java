/*
 * Carries typed references to the sixteen views of detail_viewitem_item_details, one ImageView and
 * fifteen TextViews. A subclass passes them to the constructor once it has found them in the
 * inflated layout. Static factories either inflate the layout, attached to a parent or detached,
 * or wrap an already inflated root through bind. Each factory lacking a component argument
 * forwards DataBindingUtil's default component to its deprecated counterpart, which lets
 * ViewDataBinding choose the binding class registered for the layout id. No variable is declared,
 * so these fields are all a caller works with.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for detail_viewitem_item_details: colour bar, title, date and time, job, location, details, repeats and source.
 */
public abstract class EventSummaryBindingBase extends ViewDataBinding {
    /**
     * Each field is final and assigned once by the constructor. The constructor does not check for
     * null despite the NonNull mark, so the subclass must pass a view for every argument.
     */
    @NonNull
    public final ImageView colorBar;
    @NonNull
    public final TextView details;
    @NonNull
    public final TextView detailsLabel;
    @NonNull
    public final TextView jobTitle;
    @NonNull
    public final TextView jobTitleLabel;
    @NonNull
    public final TextView locationAddress;
    @NonNull
    public final TextView locationLabel;
    @NonNull
    public final TextView locationName;
    @NonNull
    public final TextView repeats;
    @NonNull
    public final TextView repeatsLabel;
    @NonNull
    public final TextView source;
    @NonNull
    public final TextView sourceLabel;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView titleDate;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final TextView titleTime;

    /**
     * Parameters run in alphabetical order of field name, from colorBar to titleTime, and a
     * subclass must match this order exactly. Fifteen of them share the TextView type, so two
     * swapped arguments would compile and land in each other's fields.
     */
    protected EventSummaryBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView colorBar
        , TextView details
        , TextView detailsLabel
        , TextView jobTitle
        , TextView jobTitleLabel
        , TextView locationAddress
        , TextView locationLabel
        , TextView locationName
        , TextView repeats
        , TextView repeatsLabel
        , TextView source
        , TextView sourceLabel
        , TextView title
        , TextView titleDate
        , TextView titleLabel
        , TextView titleTime
        ) {
        // The base constructor receives the root and the observable count before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.colorBar = colorBar;
        this.details = details;
        this.detailsLabel = detailsLabel;
        this.jobTitle = jobTitle;
        this.jobTitleLabel = jobTitleLabel;
        this.locationAddress = locationAddress;
        this.locationLabel = locationLabel;
        this.locationName = locationName;
        this.repeats = repeats;
        this.repeatsLabel = repeatsLabel;
        this.source = source;
        this.sourceLabel = sourceLabel;
        this.title = title;
        this.titleDate = titleDate;
        this.titleLabel = titleLabel;
        this.titleTime = titleTime;
    }

    @NonNull
    public static EventSummaryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; the deprecated overload does the work.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EventSummaryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates under root and returns the binding for the new views. With attachToRoot false,
        // root only supplies layout parameters.
        return ViewDataBinding.<EventSummaryBindingBase>inflateInternal(inflater, R.layout.detail_viewitem_item_details, root, attachToRoot, component);
    }

    @NonNull
    public static EventSummaryBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EventSummaryBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation: with no parent, the caller adds the binding's root wherever it is
        // needed.
        return ViewDataBinding.<EventSummaryBindingBase>inflateInternal(inflater, R.layout.detail_viewitem_item_details, null, false, component);
    }

    public static EventSummaryBindingBase bind(@NonNull View view) {
        // Wraps a view tree inflated elsewhere instead of creating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EventSummaryBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of detail_viewitem_item_details for the cast to this type to hold.
        return (EventSummaryBindingBase)bind(component, view, R.layout.detail_viewitem_item_details);
    }
}
