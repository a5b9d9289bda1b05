/*
 * Holds typed references to the fourteen views of user_availability_detail_layout and offers
 * static entry points that either inflate that layout or attach to a view already inflated from
 * it. Every inflate overload ends in inflateInternal with
 * R.layout.user_availability_detail_layout, and every bind overload ends in the base bind with the
 * same id. Because the return type is abstract, callers always receive an instance of a subclass
 * that does the view lookup. The short overloads only fill in DataBindingUtil's default component.
 * The fields are final and set once in the constructor, so they never change afterwards.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import io.crew.extendedui.avatar.AvatarImageView;

import com.garlelia.android.crew.R;

/**
 * Base for user_availability_detail_layout: the member, the change dates and limits, the weekday list and two actions.
 */
public abstract class ShiftChangeDetailBaseBinding extends ViewDataBinding {
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final LinearLayout buttons;
    @NonNull
    public final TextView changesDate;
    @NonNull
    public final RecyclerView daysOfWeekRecyclerView;
    @NonNull
    public final TextView editedBy;
    @NonNull
    public final Button futureAvailabilityButton;
    @NonNull
    public final TextView lastUpdated;
    @NonNull
    public final TextView minMaxHours;
    @NonNull
    public final TextView minMaxShift;
    @NonNull
    public final TextView startDate;
    @NonNull
    public final TextView status;
    @NonNull
    public final Button timeOffButton;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView viewPrevious;

    /**
     * The view arguments are assigned by position, so a subclass must pass them in exactly this
     * order. Several share the TextView type, so a swapped pair still compiles and only shows up
     * as wrong text on screen.
     */
    protected ShiftChangeDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarImageView avatar
        , LinearLayout buttons
        , TextView changesDate
        , RecyclerView daysOfWeekRecyclerView
        , TextView editedBy
        , Button futureAvailabilityButton
        , TextView lastUpdated
        , TextView minMaxHours
        , TextView minMaxShift
        , TextView startDate
        , TextView status
        , Button timeOffButton
        , TextView userName
        , TextView viewPrevious
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.buttons = buttons;
        this.changesDate = changesDate;
        this.daysOfWeekRecyclerView = daysOfWeekRecyclerView;
        this.editedBy = editedBy;
        this.futureAvailabilityButton = futureAvailabilityButton;
        this.lastUpdated = lastUpdated;
        this.minMaxHours = minMaxHours;
        this.minMaxShift = minMaxShift;
        this.startDate = startDate;
        this.status = status;
        this.timeOffButton = timeOffButton;
        this.userName = userName;
        this.viewPrevious = viewPrevious;
    }

    @NonNull
    public static ShiftChangeDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShiftChangeDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ShiftChangeDetailBaseBinding>inflateInternal(inflater, R.layout.user_availability_detail_layout, root, attachToRoot, component);
    }

    @NonNull
    public static ShiftChangeDetailBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShiftChangeDetailBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Equivalent to the four-argument overload with a null root and attachToRoot false.
        return ViewDataBinding.<ShiftChangeDetailBaseBinding>inflateInternal(inflater, R.layout.user_availability_detail_layout, null, false, component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static ShiftChangeDetailBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ShiftChangeDetailBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of user_availability_detail_layout for the cast to this type to hold.
        return (ShiftChangeDetailBaseBinding)bind(component, view, R.layout.user_availability_detail_layout);
    }
}
