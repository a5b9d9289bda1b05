/*
 * Holds an avatar row's views (avatar image, name, icon and subtitle) as public final fields. A
 * subclass supplies them through the protected constructor after the base ViewDataBinding is
 * built, so callers reach each view without an id lookup.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AvatarRowBinding3 extends ViewDataBinding {
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final TextView name;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView subtitle;

    protected AvatarRowBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarImageView avatar, TextView name, ImageView icon, TextView subtitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.name = name;
        this.icon = icon;
        this.subtitle = subtitle;
    }
}
