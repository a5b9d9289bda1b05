/*
 * Abstract data binding that exposes every view of a chat message row as a public final field,
 * including a nested MessageAttestationBinding for an included layout. The constructor only stores
 * what a concrete subclass passes in. No variables, setters or bind helpers are declared, so
 * content is set by code that holds the binding and writes to these views directly. Several
 * parameters share a type (TextView, LinearLayout, MediaImageView, AppCompatTextView), so argument
 * order alone ties each view to its field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

import com.garlelia.android.crew.ui.common.MediaImageView;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class ChatMessageBinding extends ViewDataBinding  {

    @NonNull
    public final RelativeLayout messageContainer;
    /**
     * spacer and separator are both plain View, so only their constructor position tells them
     * apart.
     */
    @NonNull
    public final View spacer;
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final ImageView statusIcon;
    /**
     * mediaImage and thumbnailImage share the MediaImageView type; they are distinguished only by
     * constructor position.
     */
    @NonNull
    public final MediaImageView mediaImage;
    @NonNull
    public final MediaImageView thumbnailImage;
    @NonNull
    public final TextView senderText;
    @NonNull
    public final LinearLayout bodyLayout;
    /**
     * This is the binding of an included layout rather than a view; the attestation's views are
     * reached through its own fields.
     */
    @NonNull
    public final MessageAttestationBinding attestation;
    @NonNull
    public final FrameLayout avatarFrame;
    @NonNull
    public final LinearLayout reactionsLayout;
    @NonNull
    public final RelativeLayout bubbleLayout;
    @NonNull
    public final ImageView badgeIcon;
    @NonNull
    public final AppCompatTextView primaryEmoji;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final View separator;
    @NonNull
    public final AppCompatTextView secondaryEmoji;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final LinearLayout actionsLayout;

    /**
     * Twenty-three arguments (twenty-two views and one nested binding) follow the three base-class
     * arguments, in the same order as the field declarations.
     */
    protected ChatMessageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout messageContainer, View spacer, LinearLayout headerLayout, TextView timeText,
        ImageView statusIcon, MediaImageView mediaImage, MediaImageView thumbnailImage,
        TextView senderText, LinearLayout bodyLayout, MessageAttestationBinding attestation,
        FrameLayout avatarFrame, LinearLayout reactionsLayout, RelativeLayout bubbleLayout,
        ImageView badgeIcon, AppCompatTextView primaryEmoji, LinearLayout footerLayout,
        View separator, AppCompatTextView secondaryEmoji, TextView messageText,
        AvatarImageView avatar, TextView nameText, TextView dateText, LinearLayout actionsLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messageContainer = messageContainer;
        this.spacer = spacer;
        this.headerLayout = headerLayout;
        this.timeText = timeText;
        this.statusIcon = statusIcon;
        this.mediaImage = mediaImage;
        this.thumbnailImage = thumbnailImage;
        this.senderText = senderText;
        this.bodyLayout = bodyLayout;
        this.attestation = attestation;
        this.avatarFrame = avatarFrame;
        this.reactionsLayout = reactionsLayout;
        this.bubbleLayout = bubbleLayout;
        this.badgeIcon = badgeIcon;
        this.primaryEmoji = primaryEmoji;
        this.footerLayout = footerLayout;
        this.separator = separator;
        this.secondaryEmoji = secondaryEmoji;
        this.messageText = messageText;
        this.avatar = avatar;
        this.nameText = nameText;
        this.dateText = dateText;
        this.actionsLayout = actionsLayout;
    }

}
