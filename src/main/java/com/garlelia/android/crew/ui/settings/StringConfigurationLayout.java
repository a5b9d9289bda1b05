/*
 * Settings row for a free-text value. It inflates its own layout into itself, finds the five child
 * views and hands four of them to the base class, keeping the value view for itself. A click on
 * the row goes through onLayoutClick to a StringClickListener, and the value view follows the
 * row's enabled state.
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

public class StringConfigurationLayout extends BaseConfigurationLayout {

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
     * onLayoutClick never sees it null.
     */
    @Nullable
    private StringClickListener listener;

    public StringConfigurationLayout(@NonNull final Context context) {
        this(context, null);
    }

    public StringConfigurationLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringConfigurationLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as the root attaches the layout's views to the row, which the
        // findViewById calls below depend on.
        LayoutInflater.from(context).inflate(R.layout.add_on_configuration_string_layout, this);
        this.iconView = findViewById(R.id.add_on_configuration_string_icon);
        this.iconTextView = findViewById(R.id.add_on_configuration_string_icon_text);
        this.valueView = findViewById(R.id.add_on_configuration_string_value);
        this.nameView = findViewById(R.id.add_on_configuration_string_name);
        this.descriptionView = findViewById(R.id.add_on_configuration_string_description);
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

    @Override
    public void setEnabled(final boolean enabled) {
        super.setEnabled(enabled);
        valueView.setEnabled(enabled);
    }

    public void setStringValue(@Nullable final String value) {
        // A null value goes straight to TextView.setText, unlike the NonNull value taken by the
        // enum row.
        valueView.setText(value);
    }

    public void setConfigurationListener(@NonNull final StringClickListener listener) {
        this.listener = listener;
        // The lambda routes clicks to onLayoutClick, which reads the field at click time, so a
        // later call swaps the target; setting the listener also makes the row clickable.
        this.setOnClickListener(view -> this.onLayoutClick(view));
    }

    private void onLayoutClick(final View view) {
        this.listener.onClick();
    }
}
