/*
 * Settings row for a long value. It inflates its own layout into itself, finds the five child
 * views and hands four of them to the base class, keeping the value view for itself. A click on
 * the row is forwarded to a LongClickListener, and the value view follows the row's enabled state.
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

public class LongConfigurationLayout extends BaseConfigurationLayout {

    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView iconTextView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView valueView;
    @NonNull
    private final TextView descriptionView;

    /**
     * Null until setConfigurationListener runs, and the click handler is installed only there, so
     * a click cannot reach it while it is null.
     */
    @Nullable
    private LongClickListener listener;

    public LongConfigurationLayout(@NonNull final Context context) {
        this(context, null);
    }

    public LongConfigurationLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongConfigurationLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's views to the row, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.add_on_configuration_long_layout, this);
        this.iconView = findViewById(R.id.add_on_configuration_long_icon);
        this.iconTextView = findViewById(R.id.add_on_configuration_long_icon_text);
        this.nameView = findViewById(R.id.add_on_configuration_long_name);
        this.descriptionView = findViewById(R.id.add_on_configuration_long_description);
        this.valueView = findViewById(R.id.add_on_configuration_long_value);
    }

    @Override
    @NonNull
    protected TextView getDescriptionView() {
        return descriptionView;
    }

    @Override
    @NonNull
    protected TextView getIconTextView() {
        return iconTextView;
    }

    @NonNull
    @Override
    public ImageView getIconView() {
        return iconView;
    }

    @Override
    @NonNull
    protected TextView getNameView() {
        return nameView;
    }

    public void setConfigurationListener(@NonNull final LongClickListener listener) {
        this.listener = listener;
        // Setting a click listener also makes the row clickable; the field is read at click time,
        // so a later call replaces the target.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                LongConfigurationLayout.this.listener.onClick();
            }
        });
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        valueView.setEnabled(enabled);
    }

    public void setLongValue(final long value) {
        // Shows plain decimal text: 42L shows as 42 and -7L as -7, with no grouping separators.
        valueView.setText(String.valueOf(value));
    }
}
