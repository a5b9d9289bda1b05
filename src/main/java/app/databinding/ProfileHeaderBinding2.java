/*
 * Abstract binding base for a profile header with fourteen final public fields: text views,
 * layouts, an AvatarImageView, an ImageView, a MediaImageView and one nested binding. The
 * constructor forwards the component, root and observed-field count to ViewDataBinding, then
 * stores each argument in the field of the same name. A concrete binding must therefore pass the
 * views in declaration order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.common.MediaImageView;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class ProfileHeaderBinding2 extends ViewDataBinding {

    @NonNull
    public final TextView nameText;

    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final AvatarImageView avatar;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MediaImageView mediaImage;

    /**
     * Holds another binding rather than a view, so the views it owns are reached through that
     * binding's own fields.
     */
    @NonNull
    public final MessageAttestationBinding profileImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout bottomContainer;

    /**
     * Five TextView parameters and four LinearLayout parameters share types, so an out-of-order
     * argument compiles yet lands in the wrong field.
     */
    protected ProfileHeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount,
        TextView nameText, RelativeLayout contentLayout, AvatarImageView avatar,
        LinearLayout headerLayout, TextView titleText, ImageView iconImage,
        MediaImageView mediaImage, MessageAttestationBinding profileImage, TextView subtitleText,
        TextView detailText, LinearLayout leftContainer, LinearLayout rightContainer,
        TextView footerText, LinearLayout bottomContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameText = nameText;
        this.contentLayout = contentLayout;
        this.avatar = avatar;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.mediaImage = mediaImage;
        this.profileImage = profileImage;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.footerText = footerText;
        this.bottomContainer = bottomContainer;
    }
}
