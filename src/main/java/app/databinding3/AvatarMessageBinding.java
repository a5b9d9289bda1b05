/*
 * Abstract data-binding base for an avatar message row. It exposes an AvatarImageView2 and three
 * text views (creator name, title, message) as final, non-null fields. The constructor hands the
 * component, root and field count to ViewDataBinding and stores the views.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView2;

public abstract class AvatarMessageBinding extends ViewDataBinding {
    @NonNull
    public final AvatarImageView2 avatar;

    @NonNull
    public final TextView createdByName;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    /**
     * The view arguments follow this parameter order, which a subclass must match.
     */
    protected AvatarMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AvatarImageView2 avatar, TextView createdByName, TextView message,
                                   TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.createdByName = createdByName;
        this.message = message;
        this.title = title;
    }
}
