/*
 * Holds typed references to the eleven id-bearing views of view_item_calendar_standard and lets
 * callers obtain them by inflating that layout. It offers a single inflate path: inflate forwards
 * to inflateWithComponent, which asks ViewDataBinding for the binding class registered for the
 * layout and casts the result. There is no bind method for an existing view and no variable, so
 * the fields are the whole API.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;
import io.crew.extendedui.avatar.MultiAvatarView;


/**
 * Base binding for the standard calendar row (view_item_calendar_standard): the colour bar, the
 * text lines, the assignees and the call-to-action and action rows.
 */
public abstract class EventItemBinding extends ViewDataBinding {
    /**
     * Every field is final and set once in the constructor from views found in the inflated
     * layout, so the references do not change for the life of the binding.
     */
    @NonNull
    public final ImageView colorBar;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView timeOrDate;
    @NonNull
    public final TextView status;
    @NonNull
    public final TextView location;
    @NonNull
    public final TextView allDayRange;
    @NonNull
    public final MultiAvatarView multipleAvatarView;
    @NonNull
    public final Button callToActionButton;
    @NonNull
    public final LinearLayout actionContainer;
    @NonNull
    public final AvatarImageView actionAvatar;
    @NonNull
    public final TextView actionText;

    /**
     * The eleven view arguments map one to one, in order, onto the fields, and the subclass
     * supplies them from its slot array. Two TextViews given in swapped order would compile and
     * land in each other's fields.
     */
    protected EventItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView colorBar,
            TextView title, TextView timeOrDate, TextView status, TextView location, TextView allDayRange,
            MultiAvatarView multipleAvatarView, Button callToActionButton, LinearLayout actionContainer,
            AvatarImageView actionAvatar, TextView actionText) {
        super(bindingComponent, root, localFieldCount);
        this.colorBar = colorBar;
        this.title = title;
        this.timeOrDate = timeOrDate;
        this.status = status;
        this.location = location;
        this.allDayRange = allDayRange;
        this.multipleAvatarView = multipleAvatarView;
        this.callToActionButton = callToActionButton;
        this.actionContainer = actionContainer;
        this.actionAvatar = actionAvatar;
        this.actionText = actionText;
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static EventItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal returns the binding registered for this layout id. The explicit cast
        // turns its generic result into this type and fails if that binding is of another class.
        return ((EventItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_item_calendar_standard, root, attachToRoot, bindingComponent));
    }
}
