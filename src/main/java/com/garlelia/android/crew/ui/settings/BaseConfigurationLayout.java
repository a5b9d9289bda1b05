/*
 * Supplies the shared behaviour of a settings row. Subclasses inflate their own layout and hand
 * back its name, description, icon image and icon text views through the abstract getters, and the
 * setters here change their text and visibility. The icon image and icon text share one slot, so
 * showing one hides the other. Hiding the icon keeps its space with INVISIBLE, while the name and
 * description collapse with GONE. The row also keeps an optional AddOnProperty and a font provider
 * used to switch the name between bold and regular.
 */
package com.garlelia.android.crew.ui.settings;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import addon.AddOnProperty;

import app.base.ProBadgeLoader;

import app.image.GlideImageLoader;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import fonts.FontProvider;

import io.crew.baseui.font.FontType;

/**
 * Base class for the add-on configuration rows, built on {@link FrameLayout}.
 * Each row has a name, a description and an icon shown either as an image or as text,
 * and this class provides the setters for them.
 */

public abstract class BaseConfigurationLayout extends FrameLayout implements ConfigurationView {

    /**
     * Source of the name's typefaces; the three-argument constructor takes the shared instance,
     * while the four-argument one accepts any provider.
     */
    @NonNull
    private final FontProvider fontProvider;

    /**
     * Only stored and returned here; stays null until setConfiguration is called.
     */
    @Nullable
    private AddOnProperty configuration;

    /**
     * The constructors are package-private, so only classes in this package can extend the row.
     */
    BaseConfigurationLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    BaseConfigurationLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        this(context, attrs, defStyleAttr, FontProvider.Companion.getInstance());
    }

    /**
     * Calls none of the abstract view getters, which matters because subclasses assign their view
     * fields only after this super call returns.
     */
    BaseConfigurationLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr, @NonNull final FontProvider fontProvider) {
        super(context, attrs, defStyleAttr);

        this.fontProvider = fontProvider;
    }

    private void hideIconText() {
        this.getIconTextView().setVisibility(View.INVISIBLE);
    }

    private void hideIconView() {
        this.getIconView().setVisibility(View.INVISIBLE);
    }

    @Nullable
    public AddOnProperty getConfiguration() {
        return configuration;
    }

    @NonNull
    protected abstract TextView getDescriptionView();

    @NonNull
    protected abstract TextView getIconTextView();

    @NonNull
    public abstract ImageView getIconView();

    @NonNull
    protected abstract TextView getNameView();

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void hideDescription() {
        // GONE, unlike the INVISIBLE used for the icon, frees the description's space in the row;
        // setDescription makes it visible again.
        this.getDescriptionView().setVisibility(View.GONE);
    }

    @Override
    public void hideIcon() {
        // Both icon forms end up hidden; setIconResource or setIconText shows one again at once,
        // while setIconUrl shows the image only once it loads.
        this.hideIconView();
        this.hideIconText();
    }

    @Override
    public void hideName()
    {
        this.getNameView().setVisibility(View.GONE);
    }

    public void setConfiguration(@NonNull final AddOnProperty configuration) {
        this.configuration = configuration;
    }

    @Override
    public void setDescription(@NonNull final String description) {
        final TextView descriptionView = this.getDescriptionView();
        descriptionView.setText(description);
        descriptionView.setVisibility(View.VISIBLE);
    }

    public void setDescriptionColor(@ColorInt final int color) {
        this.getDescriptionView().setTextColor(color);
    }

    /**
     * View.setEnabled does not pass the state on to child views, so each of the four is set by
     * hand; subclasses add their value view the same way.
     */
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);

        final TextView nameView = this.getNameView();
        final TextView descriptionView = this.getDescriptionView();
        final View iconView = this.getIconView();
        final TextView iconTextView = this.getIconTextView();

        nameView.setEnabled(enabled);
        descriptionView.setEnabled(enabled);
        iconView.setEnabled(enabled);
        iconTextView.setEnabled(enabled);
    }

    /**
     * Hides the text icon and shows the image, even after hideIcon or a failed URL load.
     */
    public void setIconResource(@DrawableRes final int iconResourceId) {
        this.hideIconText();
        final ImageView iconView = this.getIconView();
        iconView.setImageResource(iconResourceId);
        iconView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setIconUrl(@NonNull final String iconUrl) {
        // The text icon is hidden before the load starts, but the image's visibility is left to
        // the listener below, so after hideIcon the image stays invisible until a load succeeds.
        this.hideIconText();
        final ImageView iconImageView = this.getIconView();
        final RequestListener<Drawable> listener = new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(
                @Nullable final GlideException e,
                final Object model,
                final Target<Drawable> target,
                final boolean isFirstResource) {

                // A failed load hides the image, leaving the icon slot empty because the text icon
                // was already hidden.
                iconImageView.setVisibility(View.INVISIBLE);

                // Returning false lets Glide go on with its default handling of the target.
                return false;
            }

            @Override
            public boolean onResourceReady(
                final Drawable resource,
                final Object model,
                final Target<Drawable> target,
                final DataSource dataSource,
                final boolean isFirstResource) {

                // Makes the image visible again on success, undoing hideIcon or an earlier
                // failure.
                iconImageView.setVisibility(VISIBLE);

                return false;
            }
        };

        GlideImageLoader.INSTANCE.loadPublicIdWithDefaults(iconUrl, iconImageView, listener);
    }

    public void setIconText(@NonNull final String iconText) {
        // Mirror of setIconResource: the image is hidden so only the text icon occupies the slot.
        this.hideIconView();
        final TextView iconView = this.getIconTextView();
        iconView.setText(iconText);
        iconView.setVisibility(View.VISIBLE);
    }

    public void setIconTextBackground(@DrawableRes final int iconTextBackgroundResId) {
        this.getIconTextView().setBackgroundResource(iconTextBackgroundResId);
    }

    public void setIconTextColor(@ColorInt final int iconColor) {
        this.getIconTextView().setTextColor(iconColor);
    }

    public void setIconTextTypeface(@NonNull final Typeface iconTextTypeface) {
        this.getIconTextView().setTypeface(iconTextTypeface);
    }

    @Override
    public void setName(@NonNull final String name) {
        final TextView nameView = this.getNameView();
        nameView.setText(name);
        nameView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setNameWithHint(
        @NonNull final String name,
        @NonNull final String hintName) {
        // The view is shown and given the plain name before ProBadgeLoader receives it together
        // with the hint.
        final TextView nameView = this.getNameView();
        nameView.setVisibility(View.VISIBLE);
        nameView.setText(name);
        ProBadgeLoader.INSTANCE.loadBadgeIntoText(nameView, hintName);
    }

    public void setNameColor(@ColorInt final int color) {
        final TextView nameView = this.getNameView();
        nameView.setTextColor(color);
    }

    /**
     * Each call asks the provider for the typeface using the view's context; nothing is cached
     * here.
     */
    public void useBoldNameFont() {
        final Context context = this.getContext();
        final Typeface boldFont = fontProvider.getTypeface(context, FontType.ROBOTO_BOLD);
        this.getNameView().setTypeface(boldFont);
    }

    public void useRegularNameFont() {
        final Context context = this.getContext();
        final Typeface regularFont = fontProvider.getTypeface(context, FontType.ROBOTO_REGULAR);
        this.getNameView().setTypeface(regularFont);
    }
}
