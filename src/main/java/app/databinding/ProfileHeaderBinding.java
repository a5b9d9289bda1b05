/*
 * Abstract binding for a profile header with an avatar, five text views, two LinearLayout
 * containers and two plain Views, each stored once by the constructor in the order received.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

/**
 * Exposes the profile header views. details is a plain view looked up by id, like the others.
 */
public abstract class ProfileHeaderBinding extends ViewDataBinding  {

    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    /**
     * infoContainer and detailsContainer are both LinearLayouts and sit next to each other in the
     * argument list.
     */
    @NonNull
    public final LinearLayout infoContainer;
    @NonNull
    public final LinearLayout detailsContainer;
    @NonNull
    public final TextView tertiaryText;
    @NonNull
    public final View details;
    @NonNull
    public final TextView quaternaryText;
    @NonNull
    public final TextView quinaryText;
    /**
     * bottomView is declared only as View, so the subclass supplies whatever view type sits at
     * that position.
     */
    @NonNull
    public final View bottomView;

    /**
     * Ten view arguments come in field order; primaryText, secondaryText, tertiaryText,
     * quaternaryText and quinaryText are all TextViews, so swapping their positions compiles yet
     * binds the wrong text.
     */
    protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        , @NonNull
        AvatarImageView avatar
        , @NonNull
        TextView primaryText
        , @NonNull
        TextView secondaryText
        , @NonNull
        LinearLayout infoContainer
        , @NonNull
        LinearLayout detailsContainer
        , @NonNull
        TextView tertiaryText
        , @NonNull
        View details
        , @NonNull
        TextView quaternaryText
        , @NonNull
        TextView quinaryText
        , @NonNull
        View bottomView) {
        super(_bindingComponent, _root, _localFieldCount);

        this.avatar = avatar;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.infoContainer = infoContainer;
        this.detailsContainer = detailsContainer;
        this.tertiaryText = tertiaryText;
        this.details = details;
        this.quaternaryText = quaternaryText;
        this.quinaryText = quinaryText;
        this.bottomView = bottomView;
  }

}
