/*
 * Frame view that shows either an image loaded by public id or an empty state with a placeholder
 * icon and subtitle. loadImage switches to the image container, clears the old image, shows
 * progress and starts the load with an UploadCallback. That callback reaches the inner view
 * through the static getUploadableImageView to hide progress or show retry, and retry calls
 * loadImage again. showSubtitle and showPlaceholderIcon switch to the empty state. setEnabled
 * passes the state to child views and shows overlays while disabled.
 */
package com.garlelia.android.crew.ui.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.garlelia.android.crew.R;

public final class UploadableImageLayout extends FrameLayout {

    @NonNull
    private final View imageNotPresentOverlayView;

    @NonNull
    private final View imagePresentOverlayView;

    @NonNull
    private final TextView statusTextView;

    @NonNull
    private final TextView subtitleView;

    @NonNull
    private final FrameLayout imageNotPresentBackgroundContainer;

    @NonNull
    private final View imageNotPresentContainer;

    @NonNull
    private final View imagePresentContainer;

    @NonNull
    private final ImageView placeholderIcon;

    @NonNull
    private final UploadableImageView uploadableImageView;

    public UploadableImageLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UploadableImageLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated children to this frame so every findViewById below resolves; it
        // must run before those lookups.
        LayoutInflater.from(context).inflate(R.layout.uploadable_image_layout, this, true);

        uploadableImageView = (UploadableImageView) findViewById(R.id.uploadable_image_layout_uploadable_image_view);
        placeholderIcon = (ImageView) findViewById(R.id.settings_header_no_image_image_view_icon);
        imagePresentContainer = findViewById(R.id.uploadable_image_layout_image_present_container);
        imageNotPresentContainer = findViewById(R.id.uploadable_image_layout_image_not_present_container);
        imageNotPresentBackgroundContainer =
                (FrameLayout) findViewById(R.id.uploadable_image_layout_image_not_present_background_container);
        subtitleView = (TextView) findViewById(R.id.uploadable_image_layout_subtitle_view);
        statusTextView = (TextView) findViewById(R.id.uploadable_image_layout_status_text_view);
        imagePresentOverlayView = findViewById(R.id.uploadable_image_layout_image_present_overlay_view);
        imageNotPresentOverlayView = findViewById(R.id.uploadable_image_layout_image_not_present_overlay_view);
    }

    /**
     * Static accessor that lets UploadCallback, in the same package, reach the private inner view
     * to hide progress or show retry.
     */
    public static UploadableImageView getUploadableImageView(UploadableImageLayout layout) {
        return layout.uploadableImageView;
    }

    public void loadImage(@NonNull String publicId) {
        imagePresentContainer.setVisibility(View.VISIBLE);
        imageNotPresentContainer.setVisibility(View.GONE);
        imageNotPresentBackgroundContainer.setVisibility(View.GONE);
        statusTextView.setVisibility(View.GONE);
        setBackgroundColor(Color.BLACK);
        // Clearing the image, hiding retry and showing progress before the load makes a retry
        // after failure start from the same state as a first load; the callback hides progress
        // when the load ends.
        uploadableImageView.clearImage();
        uploadableImageView.hideRetry();
        uploadableImageView.showProgress();
        // A new callback is made on each call and holds this publicId, so a later retry reloads
        // the same image.
        uploadableImageView.loadImage(publicId, new UploadCallback(this, publicId));

    }

    public void showSubtitle(@StringRes int text) {
        // Switches to the empty state and sets the subtitle from a string resource.
        imageNotPresentContainer.setVisibility(View.VISIBLE);
        imagePresentContainer.setVisibility(View.GONE);

        subtitleView.setText(text);
        subtitleView.setVisibility(View.VISIBLE);

    }

    public void showPlaceholderIcon(@DrawableRes int icon) {
        imageNotPresentContainer.setVisibility(View.VISIBLE);
        imagePresentContainer.setVisibility(View.GONE);

        // The context theme is passed so themed attributes inside the vector icon resolve.
        VectorDrawableCompat drawable =
                VectorDrawableCompat.create(getResources(), icon, getContext().getTheme());

        placeholderIcon.setImageDrawable(drawable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Disabling passes the flag to the image and status views and shows both overlays,
        // covering whichever container is visible; enabling hides both overlays.
        super.setEnabled(enabled);
        uploadableImageView.setEnabled(enabled);
        statusTextView.setEnabled(enabled);
        if (enabled) {
            imagePresentOverlayView.setVisibility(GONE);
            imageNotPresentOverlayView.setVisibility(GONE);
        } else {
            imagePresentOverlayView.setVisibility(VISIBLE);
            imageNotPresentOverlayView.setVisibility(VISIBLE);

        }
    }
}
