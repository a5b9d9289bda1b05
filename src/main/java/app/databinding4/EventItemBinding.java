package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;
import io.crew.extendedui.avatar.AvatarImageView;
import io.crew.extendedui.avatar.MultiAvatarView;

/**
 * Base for view_item_calendar_standard: a calendar row: title, time or date, all-day range, location, status, the assignees' avatars and the row's request action.
 */
public abstract class EventItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView timeOrDate;
    @NonNull
    public final TextView allDayRange;
    @NonNull
    public final TextView location;
    @NonNull
    public final TextView status;
    @NonNull
    public final MultiAvatarView multipleAvatarView;
    @NonNull
    public final AvatarImageView actionAvatar;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final Button callToActionButton;

    protected EventItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , TextView timeOrDate
        , TextView allDayRange
        , TextView location
        , TextView status
        , MultiAvatarView multipleAvatarView
        , AvatarImageView actionAvatar
        , TextView actionText
        , Button callToActionButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.timeOrDate = timeOrDate;
        this.allDayRange = allDayRange;
        this.location = location;
        this.status = status;
        this.multipleAvatarView = multipleAvatarView;
        this.actionAvatar = actionAvatar;
        this.actionText = actionText;
        this.callToActionButton = callToActionButton;
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<EventItemBinding>inflateInternal(inflater, R.layout.view_item_calendar_standard, root, attachToRoot, component);
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<EventItemBinding>inflateInternal(inflater, R.layout.view_item_calendar_standard, null, false, component);
    }

    public static EventItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EventItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_calendar_standard for the cast to this type to hold.
        return (EventItemBinding)bind(component, view, R.layout.view_item_calendar_standard);
    }
}
