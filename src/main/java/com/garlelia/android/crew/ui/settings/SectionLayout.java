/*
 * A section header that implements ConfigurationView with a name and description, so it can sit
 * among configuration rows. setName and setDescription fill a text and make it visible, and the
 * hide methods set it to GONE. The icon methods only log an error, since a section has no icon
 * view. setNameWithHint sets the name and hands the view to ProBadgeLoader along with the hint.
 */
package com.garlelia.android.crew.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.ProBadgeLoader;
import com.garlelia.android.crew.R;
import logging.Logger;
import logging.LoggerProvider;

public class SectionLayout extends FrameLayout implements ConfigurationView {
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView descriptionView;
    @NonNull
    private final TextView linkView;

    /**
     * One logger shared by all sections, used only by the icon methods.
     */
    @NonNull
    private static final Logger logger = LoggerProvider.LOGGER.get();

    public SectionLayout(@NonNull Context context) {
        this(context, null);
    }

    public SectionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.add_on_section, this);

        nameView = findViewById(R.id.add_on_section_name_text_view);
        descriptionView = findViewById(R.id.add_on_section_description_text_view);
        linkView = findViewById(R.id.add_on_section_link_text_view);
    }

    @Override
    public void hideDescription() {
        descriptionView.setVisibility(GONE);
    }

    @Override
    public void hideIcon() {
        // Only logs and never throws, so callers treating every ConfigurationView alike can still
        // call it.
        logger.logError("hideIcon not supported for sections", "SectionLayout");
        // not supported
    }

    @Override
    public void hideName() {
        nameView.setVisibility(GONE);
    }

    @NonNull
    @Override
    public View getView() {
        // The section is its own view, so callers add it as is.
        return this;
    }

    @Override
    public void setDescription(@NonNull String description) {
        descriptionView.setText(description);
        descriptionView.setVisibility(VISIBLE);
    }

    @Override
    public void setIconUrl(@NonNull String iconUrl) {
        // Like hideIcon, only logs; the URL is ignored.
        logger.logError("setIcon not supported for sections", "SectionLayout");
        // not supported
    }

    @Override
    public void setName(@NonNull String name) {
        nameView.setText(name);
        nameView.setVisibility(VISIBLE);
    }

    /**
     * Unlike setName, visibility is untouched, so a name hidden by hideName stays hidden.
     */
    @Override
    public void setNameWithHint(@NonNull String name, @NonNull String hint) {
        nameView.setText(name);
        ProBadgeLoader.INSTANCE.loadBadgeIntoText(nameView, hint);
    }
}
