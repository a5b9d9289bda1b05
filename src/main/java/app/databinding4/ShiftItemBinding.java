/*
 * Exposes the thirteen views of the shift_request_viewitem_request row, together with the static
 * factories that inflate that row or wrap an inflated one. The inflate overloads without a
 * component fill in DataBindingUtil.getDefaultComponent(). All inflate paths end in
 * ViewDataBinding.inflateInternal with the layout id. A concrete subclass finds every view and
 * passes them to the protected constructor, so the fields are set once and not replaced.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.crew.extendedui.avatar.AvatarImageView;

import com.garlelia.android.crew.R;

/**
 * Base for shift_request_viewitem_request: the requester avatar, the shift details and up to three actions.
 */
public abstract class ShiftItemBinding extends ViewDataBinding {
    /**
     * An AvatarImageView from the extended UI library, not a plain ImageView.
     */
    @NonNull
    public final AvatarImageView avatars;
    /**
     * The three action views are TextViews, so any click handling is attached to them like to any
     * other view.
     */
    @NonNull
    public final TextView primaryButton;
    /**
     * A LinearLayout found by id. This field is separate from getRoot(), which returns the
     * binding's root view.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final TextView secondaryButton;
    @NonNull
    public final TextView shiftDetails;
    @NonNull
    public final TextView shiftDetailsDate;
    @NonNull
    public final TextView shiftDetailsTitle;
    @NonNull
    public final TextView shiftLocation;
    @NonNull
    public final TextView shiftTime;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView tertiaryButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView viewShiftDetails;

    /**
     * Subclasses must pass the views in this order, which runs alphabetically by field name. Most
     * parameters are TextView, so swapping two of them would compile but bind the wrong views.
     */
    protected ShiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarImageView avatars
        , TextView primaryButton
        , LinearLayout rootLayout
        , TextView secondaryButton
        , TextView shiftDetails
        , TextView shiftDetailsDate
        , TextView shiftDetailsTitle
        , TextView shiftLocation
        , TextView shiftTime
        , TextView status
        , TextView tertiaryButton
        , TextView title
        , TextView viewShiftDetails
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatars = avatars;
        this.primaryButton = primaryButton;
        this.rootLayout = rootLayout;
        this.secondaryButton = secondaryButton;
        this.shiftDetails = shiftDetails;
        this.shiftDetailsDate = shiftDetailsDate;
        this.shiftDetailsTitle = shiftDetailsTitle;
        this.shiftLocation = shiftLocation;
        this.shiftTime = shiftTime;
        this.status = status;
        this.tertiaryButton = tertiaryButton;
        this.title = title;
        this.viewShiftDetails = viewShiftDetails;
    }

    @NonNull
    public static ShiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ShiftItemBinding>inflateInternal(inflater, R.layout.shift_request_viewitem_request, root, attachToRoot, component);
    }

    @NonNull
    public static ShiftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShiftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the row carries no parent-derived layout parameters.
        return ViewDataBinding.<ShiftItemBinding>inflateInternal(inflater, R.layout.shift_request_viewitem_request, null, false, component);
    }

    /**
     * Wraps a row view that already exists, using the default component.
     */
    public static ShiftItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Behaves like the one-argument bind, but with an explicit component.
     */
    @Deprecated
    public static ShiftItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of shift_request_viewitem_request for the cast to this type to hold.
        return (ShiftItemBinding)bind(component, view, R.layout.shift_request_viewitem_request);
    }
}
