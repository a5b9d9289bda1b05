/*
 * Holds the views of a message item: a container, a title, an avatar, an info row with a label, an
 * image and a caption, an actions binding, and a footer row with its label, caption, image and
 * text. A concrete subclass resolves all thirteen references and passes them in one constructor
 * call. The constructor stores each reference unchanged in a public final field after the base
 * ViewDataBinding is initialised.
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

public abstract class MessageItemBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final TextView title;
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final LinearLayout infoRow;
    @NonNull
    public final TextView label;
    @NonNull
    public final ImageView image;
    @NonNull
    public final TextView caption;
    @NonNull
    public final LinearButtonBinding actions;
    @NonNull
    public final TextView footerLabel;
    @NonNull
    public final LinearLayout footerRow;
    @NonNull
    public final TextView footerCaption;
    @NonNull
    public final ImageView footerImage;
    @NonNull
    public final TextView footerText;

    /**
     * Parameter order must match the order the subclass passes its views in, because several
     * neighbouring parameters share a type (TextView, ImageView, LinearLayout), so a swap would
     * still compile but would wire the wrong view.
     */
    protected MessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout container, TextView title, AvatarImageView avatar, LinearLayout infoRow, TextView label, ImageView image, TextView caption, LinearButtonBinding actions, TextView footerLabel, LinearLayout footerRow, TextView footerCaption, ImageView footerImage, TextView footerText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.title = title;
        this.avatar = avatar;
        this.infoRow = infoRow;
        this.label = label;
        this.image = image;
        this.caption = caption;
        this.actions = actions;
        this.footerLabel = footerLabel;
        this.footerRow = footerRow;
        this.footerCaption = footerCaption;
        this.footerImage = footerImage;
        this.footerText = footerText;
    }
}
