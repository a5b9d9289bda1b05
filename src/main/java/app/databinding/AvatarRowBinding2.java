/*
 * Gives typed access to the three views of the availability_requested_item layout, and creates
 * such bindings either by inflating that layout or by wrapping a view already inflated from it.
 * Each inflate and bind overload without a component argument supplies DataBindingUtil's default
 * component. It then forwards to the matching deprecated overload, which hands the layout id to
 * the data binding library. The class is abstract with a protected constructor, so instances come
 * back from the library rather than from callers.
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
import io.crew.extendedui.avatar.AvatarImageView;

import com.garlelia.android.crew.R;

/**
 * Base for availability_requested_item: an avatar with the requester name and description.
 */
public abstract class AvatarRowBinding2 extends ViewDataBinding {
    @NonNull
    public final TextView availabilityRequestedAvatarItemDescription;
    @NonNull
    public final TextView availabilityRequestedAvatarItemName;
    @NonNull
    public final AvatarImageView availabilityRequestedItemAvatar;

    /**
     * Each view reference is stored once and never reassigned; localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    protected AvatarRowBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , TextView availabilityRequestedAvatarItemDescription
        , TextView availabilityRequestedAvatarItemName
        , AvatarImageView availabilityRequestedItemAvatar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.availabilityRequestedAvatarItemDescription = availabilityRequestedAvatarItemDescription;
        this.availabilityRequestedAvatarItemName = availabilityRequestedAvatarItemName;
        this.availabilityRequestedItemAvatar = availabilityRequestedItemAvatar;
    }

    @NonNull
    public static AvatarRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated row is added to root; with root null no parent
        // layout params are applied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AvatarRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AvatarRowBinding2>inflateInternal(inflater, R.layout.availability_requested_item, root, attachToRoot, component);
    }

    @NonNull
    public static AvatarRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AvatarRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the row is inflated detached and without parent layout params; it
        // shows only once a caller adds it to a container.
        return ViewDataBinding.<AvatarRowBinding2>inflateInternal(inflater, R.layout.availability_requested_item, null, false, component);
    }

    public static AvatarRowBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AvatarRowBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of availability_requested_item for the cast to this type to hold.
        return (AvatarRowBinding2)bind(component, view, R.layout.availability_requested_item);
    }
}
