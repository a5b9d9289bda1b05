package com.garlelia.android.crew.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * An invisible configuration row for settings that are not shown.
 * All content setters do nothing and the child view getters are unsupported.
 */

public class EmptyConfigurationLayout extends BaseConfigurationLayout {

    public EmptyConfigurationLayout(@NonNull final Context context) {
        this(context, null);
    }

    public EmptyConfigurationLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyConfigurationLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // GONE rather than INVISIBLE, so the row also takes no space in its parent.
        this.setVisibility(GONE);
    }

    @NonNull
    @Override
    protected TextView getDescriptionView() {
        // No layout is inflated here, so these getters have no child views to return. Any
        // inherited method that reaches them throws, such as setEnabled or setIconText.
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    protected TextView getIconTextView() {
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    public ImageView getIconView() {
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    protected TextView getNameView() {
        throw new UnsupportedOperationException();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /**
     * These overrides are needed because the base versions would reach the throwing getters.
     */
    @Override
    public void hideDescription() {
        //no-op (purpose of this class is to be invisible)
    }

    @Override
    public void hideIcon() {
        //no-op (purpose of this class is to be invisible)
    }

    @Override
    public void hideName()
    {
        //no-op (purpose of this class is to be invisible)
    }

    @Override
    public void setDescription(@NonNull final String description) {
        //no-op (purpose of this class is to be invisible)
    }

    @Override
    public void setIconUrl(@NonNull final String iconUrl) {
        //no-op (purpose of this class is to be invisible)
    }

    @Override
    public void setName(@NonNull final String name) {
        //no-op (purpose of this class is to be invisible)
    }

    @Override
    public void setNameWithHint(
        @NonNull final String name,
        @NonNull final String hintName) {
        //no-op (purpose of this class is to be invisible)
    }
}
