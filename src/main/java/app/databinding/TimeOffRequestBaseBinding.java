/*
 * Holds typed references to the nineteen views of time_off_list_item, which subclasses find and
 * pass in, and offers static inflate and bind entry points for that layout. The public overloads
 * add DataBindingUtil's default component and forward to deprecated overloads that take it
 * explicitly. Those overloads call ViewDataBinding.inflateInternal or bind with
 * time_off_list_item. With no variables declared, callers act on the exposed views directly, for
 * example setting the text of firstSlot or the visibility of pendingControls.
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
import io.crew.extendedui.avatar.AvatarImageView;

import com.garlelia.android.crew.R;

/**
 * Base for time_off_list_item: the requester, three detail slots, the approve and deny controls and the reviewed status.
 */
public abstract class TimeOffRequestBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView approveRequest;
    @NonNull
    public final LinearLayout avatarContainer;
    @NonNull
    public final TextView denyRequest;
    @NonNull
    public final TextView firstSlot;
    @NonNull
    public final View listsSeparator;
    @NonNull
    public final LinearLayout pendingControls;
    @NonNull
    public final TextView placerHolderAdmin;
    @NonNull
    public final TextView placerHolderCoworker;
    @NonNull
    public final AvatarImageView profileLayoutPictureAvatar;
    @NonNull
    public final LinearLayout reviewedContainer;
    @NonNull
    public final TextView secondSlot;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView thirdSlot;
    @NonNull
    public final TextView timeAgo;
    @NonNull
    public final LinearLayout timeOffDetail;
    @NonNull
    public final LinearLayout timeOffInfoContainer;
    @NonNull
    public final TextView reasonLabel;
    @NonNull
    public final TextView pendingIcon;
    @NonNull
    public final TextView statusIcon;

    /**
     * Arguments are matched by position, and twelve of them are TextViews. A reordered call still
     * compiles yet stores, say, the deny control in approveRequest without any error.
     */
    protected TimeOffRequestBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView approveRequest
        , LinearLayout avatarContainer
        , TextView denyRequest
        , TextView firstSlot
        , View listsSeparator
        , LinearLayout pendingControls
        , TextView placerHolderAdmin
        , TextView placerHolderCoworker
        , AvatarImageView profileLayoutPictureAvatar
        , LinearLayout reviewedContainer
        , TextView secondSlot
        , TextView status
        , TextView thirdSlot
        , TextView timeAgo
        , LinearLayout timeOffDetail
        , LinearLayout timeOffInfoContainer
        , TextView reasonLabel
        , TextView pendingIcon
        , TextView statusIcon
        ) {
        // Every field is final, so each must be assigned exactly once here after the super call.
        super(_bindingComponent, _root, _localFieldCount);
        this.approveRequest = approveRequest;
        this.avatarContainer = avatarContainer;
        this.denyRequest = denyRequest;
        this.firstSlot = firstSlot;
        this.listsSeparator = listsSeparator;
        this.pendingControls = pendingControls;
        this.placerHolderAdmin = placerHolderAdmin;
        this.placerHolderCoworker = placerHolderCoworker;
        this.profileLayoutPictureAvatar = profileLayoutPictureAvatar;
        this.reviewedContainer = reviewedContainer;
        this.secondSlot = secondSlot;
        this.status = status;
        this.thirdSlot = thirdSlot;
        this.timeAgo = timeAgo;
        this.timeOffDetail = timeOffDetail;
        this.timeOffInfoContainer = timeOffInfoContainer;
        this.reasonLabel = reasonLabel;
        this.pendingIcon = pendingIcon;
        this.statusIcon = statusIcon;
    }

    @NonNull
    public static TimeOffRequestBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // root is used for layout parameters, and the inflated view is added to it only when
        // attachToRoot is true, as with LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimeOffRequestBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TimeOffRequestBaseBinding>inflateInternal(inflater, R.layout.time_off_list_item, root, attachToRoot, component);
    }

    @NonNull
    public static TimeOffRequestBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Falls through to the parentless form with the default component read at call time.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TimeOffRequestBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root and false flag mean the view comes back unattached and without parent layout
        // parameters.
        return ViewDataBinding.<TimeOffRequestBaseBinding>inflateInternal(inflater, R.layout.time_off_list_item, null, false, component);
    }

    public static TimeOffRequestBaseBinding bind(@NonNull View view) {
        // Reads the default component at call time, as the inflate overloads without a component
        // do, so a bound view and an inflated one can be set up alike.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TimeOffRequestBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of time_off_list_item for the cast to this type to hold.
        return (TimeOffRequestBaseBinding)bind(component, view, R.layout.time_off_list_item);
    }
}
