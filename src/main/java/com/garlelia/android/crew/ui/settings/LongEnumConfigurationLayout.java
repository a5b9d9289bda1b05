/*
 * A settings row with icon, name, description and a value text, where the value shows the current
 * choice set by setValue. Once setConfigurationListener is called, a tap anywhere on the row calls
 * the ResetListener's onReset. setEnabled passes the row's enabled state on to the value text as
 * well.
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

public class LongEnumConfigurationLayout extends BaseConfigurationLayout {
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView iconTextView;
    @NonNull
    private final TextView nameView;
    @NonNull
    private final TextView descriptionView;
    @NonNull
    private final TextView valueView;

    /**
     * Null until setConfigurationListener; the row has no click handler before then.
     */
    @Nullable
    private ResetListener configurationListener;

    public LongEnumConfigurationLayout(Context context) {
        this(context, null);
    }

    public LongEnumConfigurationLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass a null attribute set and style 0 down to here.
     */
    public LongEnumConfigurationLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.add_on_configuration_long_enum_layout, this);

        iconView = findViewById(R.id.add_on_configuration_long_enum_icon);
        iconTextView = findViewById(R.id.add_on_configuration_long_enum_icon_text);
        nameView = findViewById(R.id.add_on_configuration_long_enum_name);
        descriptionView = findViewById(R.id.add_on_configuration_long_enum_description);
        valueView = findViewById(R.id.add_on_configuration_long_enum_value);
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
     * The click handler is set on the whole row, not on a child view, and reads the field at click
     * time.
     */
    public void setConfigurationListener(@NonNull ResetListener configurationListener) {
        this.configurationListener = configurationListener;

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LongEnumConfigurationLayout.this.configurationListener.onReset();
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Keeps the value text's enabled state in step with the row.
        valueView.setEnabled(enabled);
    }

    /**
     * A null value leaves the value text empty.
     */
    public void setValue(@Nullable String value) {
        valueView.setText(value);
    }
}
