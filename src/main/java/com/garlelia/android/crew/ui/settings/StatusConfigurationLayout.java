/*
 * A settings row with icon, name, description and a right-side icon that takes its own click
 * listener. A tap on the row calls the TapListener given to setLinkClickListener, while taps on
 * the right icon go to the listener passed to setRightIconClickListener. Neither tap does anything
 * until its setter has been called.
 */
package com.garlelia.android.crew.ui.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.R;

public class StatusConfigurationLayout extends BaseConfigurationLayout {
    @NonNull
    private final ImageView iconView;
    @NonNull
    private TextView iconTextView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView descriptionView;
    /**
     * The right icon is a TextView, so it is shown through text rather than an image.
     */
    @NonNull
    private final TextView rightIconView;

    public StatusConfigurationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusConfigurationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.add_on_configuration_status_layout, this);

        iconView = findViewById(R.id.add_on_configuration_status_icon);
        iconTextView = findViewById(R.id.add_on_configuration_status_text_icon);
        nameView = findViewById(R.id.add_on_configuration_status_name);
        descriptionView = findViewById(R.id.add_on_configuration_status_description);
        rightIconView = findViewById(R.id.add_on_configuration_right_icon);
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
     * The whole row becomes clickable; a child with its own click listener, such as the right
     * icon, handles its own taps instead.
     */
    public void setLinkClickListener(@NonNull final TapListener linkClickListener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                linkClickListener.onTap();
            }
        });
    }

    /**
     * Passed straight to the right icon, replacing any earlier listener there.
     */
    public void setRightIconClickListener(@NonNull final OnClickListener listener) {
        rightIconView.setOnClickListener(listener);
    }
}
