/*
 * Declares the abstract binding for the coworker_entry row, which holds typed references to the
 * row's views and to two nested bindings for included layouts. A concrete subclass looks the views
 * up and passes them to the protected constructor, which stores each in a public final field. The
 * static inflate and bind methods are the entry points. The short forms supply DataBindingUtil's
 * default component and delegate to the deprecated forms, which pass R.layout.coworker_entry to
 * the library and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.crew.extendedui.avatar.AvatarImageView;

import com.garlelia.android.crew.R;

/**
 * Base for coworker_entry: avatar or icon, name, admin and block markers, description, status, location and the row actions.
 */
public abstract class CoworkerEntryBinding extends ViewDataBinding {
    /**
     * This field is a binding of its own rather than a view. Callers reach the included
     * availability layout's views through its fields and that layout's root through its getRoot().
     */
    @NonNull
    public final AvailabilityDescriptionBinding availabilityDescription;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final TextView adminDot;
    @NonNull
    public final TextView adminText;
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final FrameLayout avatarLayout;
    @NonNull
    public final TextView blockDot;
    @NonNull
    public final TextView blockText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout descriptionLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView iconText;
    @NonNull
    public final ImageView imageIcon;
    @NonNull
    public final View indicatorView;
    @NonNull
    public final TextView location;
    @NonNull
    public final AvatarImageView locationGroupAvatar;
    @NonNull
    public final ImageView locationGroupImageView;
    @NonNull
    public final FrameLayout locationPinContainer;
    /**
     * This is also a nested binding, for the pin-with-count layout. It is separate from
     * locationPinContainer, the FrameLayout field just above it.
     */
    @NonNull
    public final LocationPinWithCountBinding locationPin;
    @NonNull
    public final TextView manageLeftText;
    @NonNull
    public final TextView manageRightText;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final TextView optionsAction;
    @NonNull
    public final TextView rightCheckText;
    @NonNull
    public final LinearLayout statusLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView suspendText;

    protected CoworkerEntryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvailabilityDescriptionBinding availabilityDescription
        , LinearLayout actionLayout
        , TextView adminDot
        , TextView adminText
        , AvatarImageView avatar
        , FrameLayout avatarLayout
        , TextView blockDot
        , TextView blockText
        , LinearLayout contentLayout
        , LinearLayout descriptionLayout
        , TextView descriptionText
        , TextView iconText
        , ImageView imageIcon
        , View indicatorView
        , TextView location
        , AvatarImageView locationGroupAvatar
        , ImageView locationGroupImageView
        , FrameLayout locationPinContainer
        , LocationPinWithCountBinding locationPin
        , TextView manageLeftText
        , TextView manageRightText
        , AppCompatTextView nameText
        , TextView optionsAction
        , TextView rightCheckText
        , LinearLayout statusLayout
        , TextView statusText
        , TextView suspendText
        ) {
        // The base class uses _localFieldCount to size its table of observed fields. The subclass
        // supplies it, and this constructor only forwards it.
        super(_bindingComponent, _root, _localFieldCount);
        this.availabilityDescription = availabilityDescription;
        this.actionLayout = actionLayout;
        this.adminDot = adminDot;
        this.adminText = adminText;
        this.avatar = avatar;
        this.avatarLayout = avatarLayout;
        this.blockDot = blockDot;
        this.blockText = blockText;
        this.contentLayout = contentLayout;
        this.descriptionLayout = descriptionLayout;
        this.descriptionText = descriptionText;
        this.iconText = iconText;
        this.imageIcon = imageIcon;
        this.indicatorView = indicatorView;
        this.location = location;
        this.locationGroupAvatar = locationGroupAvatar;
        this.locationGroupImageView = locationGroupImageView;
        this.locationPinContainer = locationPinContainer;
        this.locationPin = locationPin;
        this.manageLeftText = manageLeftText;
        this.manageRightText = manageRightText;
        this.nameText = nameText;
        this.optionsAction = optionsAction;
        this.rightCheckText = rightCheckText;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.suspendText = suspendText;
    }

    /**
     * This is the form most callers need. It only fills in the default component, so it behaves
     * exactly like the four-argument form called with DataBindingUtil.getDefaultComponent().
     */
    @NonNull
    public static CoworkerEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CoworkerEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated row is added to root at once. With false, root only
        // supplies layout parameters and the caller must add the view itself.
        return ViewDataBinding.<CoworkerEntryBinding>inflateInternal(inflater, R.layout.coworker_entry, root, attachToRoot, component);
    }

    @NonNull
    public static CoworkerEntryBinding inflate(@NonNull LayoutInflater inflater) {
        // The row is inflated with no parent. Its own layout_width and layout_height attributes
        // are therefore not turned into layout parameters until a parent adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CoworkerEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false flag here are what give the parentless behaviour of the
        // single-argument form.
        return ViewDataBinding.<CoworkerEntryBinding>inflateInternal(inflater, R.layout.coworker_entry, null, false, component);
    }

    /**
     * This wraps a view that was inflated elsewhere instead of creating one, using the default
     * component like the single-argument inflate.
     */
    public static CoworkerEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CoworkerEntryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of coworker_entry for the cast to this type to hold.
        return (CoworkerEntryBinding)bind(component, view, R.layout.coworker_entry);
    }
}
