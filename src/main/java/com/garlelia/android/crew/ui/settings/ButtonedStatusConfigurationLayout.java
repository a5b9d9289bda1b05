/*
 * A settings row with icon, name, description and an action button whose text, color and
 * background callers set. setButtonText shows the button and clearButton hides it while keeping
 * its space. After setConfigurationListener, a tap on the button calls the listener's onAction; a
 * tap elsewhere on the row is not handled here.
 */
package com.garlelia.android.crew.ui.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.garlelia.android.crew.R;

public class ButtonedStatusConfigurationLayout extends BaseConfigurationLayout {
    @NonNull
    private final Button button;

    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView iconTextView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView descriptionView;

    /**
     * Null until setConfigurationListener; the button has no click handler before then.
     */
    @Nullable
    private ActionListener configurationListener;

    public ButtonedStatusConfigurationLayout(@NonNull Context context,
                                             @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonedStatusConfigurationLayout(@NonNull Context context,
                                             @Nullable AttributeSet attrs,
                                             int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.add_on_configuration_buttoned_status_layout, this);

        button = findViewById(R.id.add_on_configuration_buttoned_status_button);

        iconView = findViewById(R.id.add_on_configuration_buttoned_status_icon);
        iconTextView = findViewById(R.id.add_on_configuration_buttoned_status_icon_text);
        nameView = findViewById(R.id.add_on_configuration_buttoned_status_name);
        descriptionView = findViewById(R.id.add_on_configuration_buttoned_status_description);
    }

    /**
     * INVISIBLE instead of GONE keeps the button's space, so the rest of the row does not shift;
     * setButtonText shows it again.
     */
    public void clearButton() {
        button.setText(null);
        button.setVisibility(View.INVISIBLE);
    }

    @NonNull
    @Override
    protected TextView getDescriptionView() {
        return descriptionView;
    }

    @NonNull
    @Override
    protected TextView getIconTextView() {
        return iconTextView;
    }

    @NonNull
    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @NonNull
    @Override
    protected TextView getNameView() {
        return nameView;
    }

    /**
     * A new background can bring its own padding, which replaces the old values, so the padding
     * read beforehand is put back afterwards. Start and end are relative, so the sides stay
     * correct in right-to-left layouts.
     */
    public void setButtonBackgroundDrawable(@DrawableRes int drawable) {
        // Keep the button's padding across the background change
        final int start = ViewCompat.getPaddingStart(button);
        final int end = ViewCompat.getPaddingEnd(button);
        final int top = button.getPaddingTop();
        final int bottom = button.getPaddingBottom();

        // The resource is resolved against this view's context, so theme-dependent drawables
        // follow it.
        final Drawable newDrawable = ContextCompat.getDrawable(getContext(), drawable);

        ViewCompat.setBackground(button, newDrawable);

        ViewCompat.setPaddingRelative(button, start, top, end, bottom);
    }

    /**
     * Also makes the button visible again after clearButton.
     */
    public void setButtonText(@NonNull String buttonText) {
        button.setText(buttonText);
        button.setVisibility(View.VISIBLE);
    }

    public void setButtonTextColor(@ColorInt int buttonTextColor) {
        button.setTextColor(buttonTextColor);
    }

    /**
     * The handler reads the field at click time, so a later call with another listener takes
     * effect; each call also installs a fresh click handler.
     */
    public void setConfigurationListener(@NonNull ActionListener configurationListener) {
        this.configurationListener = configurationListener;

        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ButtonedStatusConfigurationLayout.this.configurationListener.onAction();
            }
        });
    }
}
