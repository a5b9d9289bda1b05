/*
 * Abstract data-binding base for an avatar detail layout. It exposes the avatar image, the
 * FrameLayout around it and four text views (name, title, subtitle, detail) as final, non-null
 * fields. It declares no bound variables; the constructor only passes the component, root and
 * local field count to ViewDataBinding and keeps the views.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AvatarDetailBinding extends ViewDataBinding {
    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * A subclass passes the views already taken from the inflated layout, in this parameter order;
     * each is stored unchanged.
     */
    protected AvatarDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AvatarImageView avatar, FrameLayout avatarContainer,
                                  TextView detailText, TextView nameText, TextView subtitleText,
                                  TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.avatarContainer = avatarContainer;
        this.detailText = detailText;
        this.nameText = nameText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }
}
