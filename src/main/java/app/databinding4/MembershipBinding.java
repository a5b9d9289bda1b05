/*
 * Gives typed access to the six views of the detail_viewitem_membership row, plus static factories
 * that create or wrap that row. One member is a nested AvatarProgressBinding rather than a plain
 * view. The inflate overloads without a component use DataBindingUtil.getDefaultComponent(), and
 * each one reaches ViewDataBinding.inflateInternal with the layout id. bind instead attaches to a
 * row view that already exists, and the concrete subclass fills the fields through the protected
 * constructor.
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

import ui.binding.AvatarProgressBinding;

/**
 * Base for detail_viewitem_membership: the member's avatar with the hours progress, the name,
 * status and position lines, the visiting badge and the info button.
 */
public abstract class MembershipBinding extends ViewDataBinding {
    /**
     * A nested binding, not a view. The avatar's own views are reached through it.
     */
    @NonNull
    public final AvatarProgressBinding avatarWithProgress;
    @NonNull
    public final TextView nameView;
    @NonNull
    public final TextView statusView;
    @NonNull
    public final TextView positionView;
    @NonNull
    public final TextView visitingBadge;
    @NonNull
    public final ImageView infoButton;

    /**
     * Subclasses must pass the views in this order. Swapping two TextView arguments would still
     * compile but would bind the wrong lines.
     */
    protected MembershipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarProgressBinding avatarWithProgress
        , TextView nameView
        , TextView statusView
        , TextView positionView
        , TextView visitingBadge
        , ImageView infoButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarWithProgress = avatarWithProgress;
        this.nameView = nameView;
        this.statusView = statusView;
        this.positionView = positionView;
        this.visitingBadge = visitingBadge;
        this.infoButton = infoButton;
    }

    @NonNull
    public static MembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MembershipBinding>inflateInternal(inflater, R.layout.detail_viewitem_membership, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Creates the row detached, with no parent to supply layout parameters.
        return ViewDataBinding.<MembershipBinding>inflateInternal(inflater, R.layout.detail_viewitem_membership, null, false, component);
    }

    /**
     * Wraps a row view inflated elsewhere, using the default component.
     */
    public static MembershipBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of detail_viewitem_membership for the cast to this type to hold.
        return (MembershipBinding)bind(component, view, R.layout.detail_viewitem_membership);
    }
}
