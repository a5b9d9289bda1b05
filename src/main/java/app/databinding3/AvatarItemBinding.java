/*
 * Abstract data-binding base for an avatar list item. It exposes the avatar image and its
 * FrameLayout, a fallback text avatar, name and title texts and a selection CheckBox as final,
 * non-null fields. It declares no bound variables; the constructor hands the component, root and
 * field count to ViewDataBinding and keeps the views.
 */
package app.databinding3;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AvatarItemBinding extends ViewDataBinding {
    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final FrameLayout avatarContainer;

    @NonNull
    public final TextView defaultAvatar;

    @NonNull
    public final CheckBox itemCheckbox;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView title;

    /**
     * A subclass must pass the views in this parameter order, which is alphabetical by field name
     * rather than by layout position.
     */
    protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AvatarImageView avatar, FrameLayout avatarContainer,
                                TextView defaultAvatar, CheckBox itemCheckbox, TextView name,
                                TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.avatarContainer = avatarContainer;
        this.defaultAvatar = defaultAvatar;
        this.itemCheckbox = itemCheckbox;
        this.name = name;
        this.title = title;
    }
}
