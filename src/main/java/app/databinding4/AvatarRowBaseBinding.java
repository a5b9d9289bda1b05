/*
 * Holds final references to an avatar row's views: an AvatarImageView, three text lines and a
 * LinearLayout named infoContainer. The constructor sets each one once, and none is reassigned.
 */
package app.databinding4;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class AvatarRowBaseBinding extends ViewDataBinding {

    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final TextView tertiaryText;

    @NonNull
    public final LinearLayout infoContainer;

    /**
     * A subclass passes views it has already located. localFieldCount goes to ViewDataBinding and
     * sets how many observable fields the binding can track.
     */
    protected AvatarRowBaseBinding(Object bindingComponent, View root, int localFieldCount
        , AvatarImageView avatar
        , TextView primaryText
        , TextView secondaryText
        , TextView tertiaryText
        , LinearLayout infoContainer
    ) {
        super(bindingComponent, root, localFieldCount);
        this.avatar = avatar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.infoContainer = infoContainer;
    }

}
