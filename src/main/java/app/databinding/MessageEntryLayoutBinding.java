/*
 * Base binding for a message entry layout that exposes eighteen members as public final fields:
 * one MessageAttestationBinding and seventeen views. The views include containers, text views, a
 * reply icon and an avatar image. The protected constructor forwards the binding component, root
 * and local field count to ViewDataBinding, then stores every argument in order. Four
 * LinearLayouts, three RelativeLayouts, three TextViews, three AppCompatTextViews and two plain
 * Views share types. A subclass must therefore keep this exact parameter order, because a swap
 * within one of those groups would still compile.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class MessageEntryLayoutBinding extends ViewDataBinding {

    /**
     * Unlike the other fields this holds a binding object, not a view, so the attestation layout's
     * views are reached through it.
     */
    @NonNull
    public final MessageAttestationBinding attestationBinding;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final LinearLayout leftContainer;
    @NonNull
    public final LinearLayout rightContainer;
    @NonNull
    public final RelativeLayout nameLayout;
    @NonNull
    public final ImageView replyIcon;
    @NonNull
    public final AppCompatTextView contentText;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Typed as plain View, as popupView is, so any widget-specific call needs a cast first.
     */
    @NonNull
    public final View overlayView;
    @NonNull
    public final AppCompatTextView bodyText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final RelativeLayout avatarLayout;
    @NonNull
    public final AvatarImageView avatarImage;
    @NonNull
    public final AppCompatTextView authorText;
    @NonNull
    public final LinearLayout reactionsLayout;
    @NonNull
    public final View popupView;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final RelativeLayout overlayLayout;

    /**
     * _localFieldCount tells ViewDataBinding how many observable local fields the subclass will
     * track, and each view argument is stored unchanged.
     */
    protected MessageEntryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , MessageAttestationBinding attestationBinding
        , TextView nameText
        , LinearLayout leftContainer
        , LinearLayout rightContainer
        , RelativeLayout nameLayout
        , ImageView replyIcon
        , AppCompatTextView contentText
        , LinearLayout contentLayout
        , View overlayView
        , AppCompatTextView bodyText
        , TextView timeText
        , RelativeLayout avatarLayout
        , AvatarImageView avatarImage
        , AppCompatTextView authorText
        , LinearLayout reactionsLayout
        , View popupView
        , TextView dateText
        , RelativeLayout overlayLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attestationBinding = attestationBinding;
        this.nameText = nameText;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.nameLayout = nameLayout;
        this.replyIcon = replyIcon;
        this.contentText = contentText;
        this.contentLayout = contentLayout;
        this.overlayView = overlayView;
        this.bodyText = bodyText;
        this.timeText = timeText;
        this.avatarLayout = avatarLayout;
        this.avatarImage = avatarImage;
        this.authorText = authorText;
        this.reactionsLayout = reactionsLayout;
        this.popupView = popupView;
        this.dateText = dateText;
        this.overlayLayout = overlayLayout;
    }
}
