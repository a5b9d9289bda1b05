/*
 * Settings row for a double value. It inflates its own layout into itself, finds the five child
 * views and hands four of them to the base class, keeping the value view for itself. A click on
 * the row is forwarded to a DoubleClickListener, and the value view follows the row's enabled
 * state.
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

public class DoubleConfigurationLayout extends BaseConfigurationLayout {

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
    private DoubleClickListener listener;

    public DoubleConfigurationLayout(final Context context) {
        this(context, null);
    }

    public DoubleConfigurationLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleConfigurationLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's views to the row, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.add_on_configuration_double_layout, this);
        this.iconView = findViewById(R.id.add_on_configuration_double_icon);
        this.iconTextView = findViewById(R.id.add_on_configuration_double_icon_text);
        this.nameView = findViewById(R.id.add_on_configuration_double_name);
        this.descriptionView = findViewById(R.id.add_on_configuration_double_description);
        this.valueView = findViewById(R.id.add_on_configuration_double_value);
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

    public void setConfigurationListener(@NonNull final DoubleClickListener listener) {
        this.listener = listener;
        // Setting a click listener also makes the row clickable; the field is read at click time,
        // so a later call replaces the target.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View view) {
                DoubleConfigurationLayout.this.listener.onClick();
            }
        });
    }

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        valueView.setEnabled(enabled);
    }

    public void setDoubleValue(final double value) {
        // String.valueOf keeps Java's double format: 2.5 shows as 2.5, 3 as 3.0 and 1e7 as 1.0E7.
        valueView.setText(String.valueOf(value));
    }
}
