/*
 * Holds typed references to every view of the pending-user item so callers reach them without
 * findViewById. A concrete subclass gathers the mapped views and passes them to the protected
 * constructor. The static inflate and bind methods ask ViewDataBinding to build that subclass for
 * this layout. The overloads without a component forward to the deprecated ones with
 * DataBindingUtil's default component. availabilityBinding is the binding object of the included
 * layout rather than a view, so the views inside it are reached through that object.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.crew.extendedui.avatar.AvatarImageView;

import com.garlelia.android.crew.R;

/**
 * Base for user_availability_pending_user_view_item: the member, the requested hours and dates, notes, the included week availability and the review actions.
 */
public abstract class UserAvailabilityPendingUserViewItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView approveButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ImageView avatarIcon;
    @NonNull
    public final AvatarImageView avatarImage;
    @NonNull
    public final FrameLayout avatarLayout;
    @NonNull
    public final TextView avatarText;
    @NonNull
    public final TextView blockDot;
    @NonNull
    public final TextView changeDate;
    @NonNull
    public final ConstraintLayout coworkerEntryStatusLayout;
    @NonNull
    public final TextView editButton;
    @NonNull
    public final TextView expirationState;
    @NonNull
    public final TextView futureAvailabilityButton;
    @NonNull
    public final TextView hoursDesired;
    @NonNull
    public final TextView lastUpdated;
    @NonNull
    public final TextView messageButton;
    @NonNull
    public final TextView notes;
    @NonNull
    public final TextView notesLabel;
    @NonNull
    public final LinearLayout pendingStatusActionButtons;
    @NonNull
    public final TextView reviewButton;
    @NonNull
    public final TextView shiftLengthDesired;
    /**
     * Typed as AppCompatTextView, unlike the other text fields, so the mapped view must be that
     * class or a subclass of it.
     */
    @NonNull
    public final AppCompatTextView userName;
    /**
     * The nested binding as handed over by the subclass. Its own dirty state and views belong to
     * it, not to this binding.
     */
    @NonNull
    public final AvailabilityBindingBase availabilityBinding;

    protected UserAvailabilityPendingUserViewItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView approveButton
        , LinearLayout contentLayout
        , ImageView avatarIcon
        , AvatarImageView avatarImage
        , FrameLayout avatarLayout
        , TextView avatarText
        , TextView blockDot
        , TextView changeDate
        , ConstraintLayout coworkerEntryStatusLayout
        , TextView editButton
        , TextView expirationState
        , TextView futureAvailabilityButton
        , TextView hoursDesired
        , TextView lastUpdated
        , TextView messageButton
        , TextView notes
        , TextView notesLabel
        , LinearLayout pendingStatusActionButtons
        , TextView reviewButton
        , TextView shiftLengthDesired
        , AppCompatTextView userName
        , AvailabilityBindingBase availabilityBinding
        ) {
        // The local field count tells ViewDataBinding how many observable slots to reserve for the
        // subclass.
        super(_bindingComponent, _root, _localFieldCount);
        this.approveButton = approveButton;
        this.contentLayout = contentLayout;
        this.avatarIcon = avatarIcon;
        this.avatarImage = avatarImage;
        this.avatarLayout = avatarLayout;
        this.avatarText = avatarText;
        this.blockDot = blockDot;
        this.changeDate = changeDate;
        this.coworkerEntryStatusLayout = coworkerEntryStatusLayout;
        this.editButton = editButton;
        this.expirationState = expirationState;
        this.futureAvailabilityButton = futureAvailabilityButton;
        this.hoursDesired = hoursDesired;
        this.lastUpdated = lastUpdated;
        this.messageButton = messageButton;
        this.notes = notes;
        this.notesLabel = notesLabel;
        this.pendingStatusActionButtons = pendingStatusActionButtons;
        this.reviewButton = reviewButton;
        this.shiftLengthDesired = shiftLengthDesired;
        this.userName = userName;
        this.availabilityBinding = availabilityBinding;
    }

    @NonNull
    public static UserAvailabilityPendingUserViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true, the inflated view is added to root. When it is false, root
        // only supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserAvailabilityPendingUserViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates through DataBindingUtil, which creates the concrete binding
        // registered for this layout id. The generic type relies on that binding extending this
        // class.
        return ViewDataBinding.<UserAvailabilityPendingUserViewItemBinding>inflateInternal(inflater, R.layout.user_availability_pending_user_view_item, root, attachToRoot, component);
    }

    @NonNull
    public static UserAvailabilityPendingUserViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root view gets no parent layout params until someone
        // adds it.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserAvailabilityPendingUserViewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null and false, so the returned binding's root stays detached.
        return ViewDataBinding.<UserAvailabilityPendingUserViewItemBinding>inflateInternal(inflater, R.layout.user_availability_pending_user_view_item, null, false, component);
    }

    public static UserAvailabilityPendingUserViewItemBinding bind(@NonNull View view) {
        // Binds a view hierarchy that already exists instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserAvailabilityPendingUserViewItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of user_availability_pending_user_view_item for the cast to this type to hold.
        return (UserAvailabilityPendingUserViewItemBinding)bind(component, view, R.layout.user_availability_pending_user_view_item);
    }
}
