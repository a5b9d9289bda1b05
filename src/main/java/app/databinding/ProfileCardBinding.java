/*
 * Abstract binding for a profile card with containers, an icon, an avatar, five text views and a
 * nested MessageAttestationBinding, all kept in final fields set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class ProfileCardBinding extends ViewDataBinding  {

    @NonNull
    public final LinearLayout root;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final FrameLayout badgeFrame;
    /**
     * titleText and the four texts below share the TextView type, so the constructor's argument
     * order alone assigns them.
     */
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout subContainer;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final TextView quaternaryText;
    /**
     * Nested binding of an included layout; it is declared last among the fields but taken fifth
     * by the constructor.
     */
    @NonNull
    public final MessageAttestationBinding badgeBinding;

    /**
     * Parameter order differs from field order: badgeBinding follows badgeFrame here, while the
     * other arguments keep field order, so a subclass must pass arguments in this parameter order.
     */
    protected ProfileCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull
        LinearLayout root
        , @NonNull
        ImageView icon
        , @NonNull
        LinearLayout infoContainer
        , @NonNull
        FrameLayout badgeFrame
        , @NonNull
        MessageAttestationBinding badgeBinding
        , @NonNull
        TextView titleText
        , @NonNull
        LinearLayout subContainer
        , @NonNull
        TextView primaryText
        , @NonNull
        TextView secondaryText
        , @NonNull
        AvatarImageView avatar
        , @NonNull
        TextView tertiaryText
        , @NonNull
        TextView quaternaryText) {
        super(_bindingComponent, _root, _localFieldCount);

        this.root = root;
        this.icon = icon;
        this.infoContainer = infoContainer;
        this.badgeFrame = badgeFrame;
        this.titleText = titleText;
        this.subContainer = subContainer;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.avatar = avatar;
        this.tertiaryText = tertiaryText;
        this.quaternaryText = quaternaryText;
        // Assigned last although received fifth; assignment order does not matter, since each
        // final field is set exactly once.
        this.badgeBinding = badgeBinding;
    }

}
