/*
 * Gives code typed access to the views of time_off_zero_state. Subclasses pass the views they
 * found into the protected constructor, which stores each one in a public final field. The static
 * inflate and bind methods create or attach such a binding. Each public overload fills in
 * DataBindingUtil's default component and forwards to a deprecated overload that takes the
 * component explicitly. Those overloads call ViewDataBinding.inflateInternal or bind with the same
 * layout resource. No variables or observed fields are declared, so the public fields are
 * everything callers can act on.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for time_off_zero_state: three explained slots (image, title, description) and the request button.
 */
public abstract class TimeOffBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout advancedSettingsContainer;
    @NonNull
    public final TextView firstDescription;
    @NonNull
    public final ImageView firstSlotImage;
    @NonNull
    public final TextView firstTitle;
    @NonNull
    public final RelativeLayout layout;
    @NonNull
    public final LinearLayout pendingRequestContainer;
    @NonNull
    public final TextView requestButton;
    @NonNull
    public final LinearLayout searchHistoryContainer;
    @NonNull
    public final TextView secondDescription;
    @NonNull
    public final ImageView secondSlotImage;
    @NonNull
    public final TextView secondTitle;
    @NonNull
    public final TextView thirdDescription;
    @NonNull
    public final ImageView thirdSlotImage;
    @NonNull
    public final TextView thirdTitle;
    @NonNull
    public final TextView timeOffTitle;
    @NonNull
    public final LinearLayout timeOffTitleContainer;

    /**
     * Views are taken by position, and several neighbouring parameters share a type. A subclass
     * that swaps two TextView or two LinearLayout arguments still compiles but fills the wrong
     * fields. The local field count is passed to ViewDataBinding unchanged.
     */
    protected TimeOffBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout advancedSettingsContainer
        , TextView firstDescription
        , ImageView firstSlotImage
        , TextView firstTitle
        , RelativeLayout layout
        , LinearLayout pendingRequestContainer
        , TextView requestButton
        , LinearLayout searchHistoryContainer
        , TextView secondDescription
        , ImageView secondSlotImage
        , TextView secondTitle
        , TextView thirdDescription
        , ImageView thirdSlotImage
        , TextView thirdTitle
        , TextView timeOffTitle
        , LinearLayout timeOffTitleContainer
        ) {
        // Every field is final, so each must be assigned exactly once in this constructor after
        // the super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.advancedSettingsContainer = advancedSettingsContainer;
        this.firstDescription = firstDescription;
        this.firstSlotImage = firstSlotImage;
        this.firstTitle = firstTitle;
        this.layout = layout;
        this.pendingRequestContainer = pendingRequestContainer;
        this.requestButton = requestButton;
        this.searchHistoryContainer = searchHistoryContainer;
        this.secondDescription = secondDescription;
        this.secondSlotImage = secondSlotImage;
        this.secondTitle = secondTitle;
        this.thirdDescription = thirdDescription;
        this.thirdSlotImage = thirdSlotImage;
        this.thirdTitle = thirdTitle;
        this.timeOffTitle = timeOffTitle;
        this.timeOffTitleContainer = timeOffTitleContainer;
    }

    @NonNull
    public static TimeOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // As with LayoutInflater, root supplies layout parameters, and the new view is added to it
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimeOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TimeOffBinding>inflateInternal(inflater, R.layout.time_off_zero_state, root, attachToRoot, component);
    }

    @NonNull
    public static TimeOffBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated view gets no parent layout parameters and is not attached
        // anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimeOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null root and false flag make this the parentless form of the four-argument
        // overload.
        return ViewDataBinding.<TimeOffBinding>inflateInternal(inflater, R.layout.time_off_zero_state, null, false, component);
    }

    public static TimeOffBinding bind(@NonNull View view) {
        // Reads the default component at call time, as the inflate overloads without a component
        // do.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeOffBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of time_off_zero_state for the cast to this type to hold.
        return (TimeOffBinding)bind(component, view, R.layout.time_off_zero_state);
    }
}
