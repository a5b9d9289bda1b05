/*
 * Abstract data-binding base exposing four views of a user row: the avatar, name, position and a
 * LinearLayout.
 */
package app.databinding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class UserBinding extends ViewDataBinding {

    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView position;

    @NonNull
    public final LinearLayout root;

    protected UserBinding(Object bindingComponent, View root, int fieldId, AvatarImageView avatar,
                          TextView name, TextView position, LinearLayout rootLayout) {
        super(bindingComponent, root, fieldId);
        this.avatar = avatar;
        this.name = name;
        this.position = position;
        // The public root field takes the rootLayout argument, while the root parameter is the
        // inflated view already handed to ViewDataBinding.
        this.root = rootLayout;
    }
}
