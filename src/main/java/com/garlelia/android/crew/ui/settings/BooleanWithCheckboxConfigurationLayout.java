/*
 * A boolean configuration layout that inflates a checkbox layout in place of the base class's
 * default. isCheckboxChecked reports the state of the switchView that the base class binds from
 * the layout returned by getLayoutId.
 */
package com.garlelia.android.crew.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.R;

public class BooleanWithCheckboxConfigurationLayout extends BooleanConfigurationLayout {

    public BooleanWithCheckboxConfigurationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with defStyleAttr 0, meaning no default style attribute.
        this(context, attrs, 0);
    }

    public BooleanWithCheckboxConfigurationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @LayoutRes
    @Override
    protected int getLayoutId() {
        // This layout must provide the view that the base class binds to switchView.
        return R.layout.add_on_configuration_boolean_with_checkbox_layout;
    }

    /**
     * This reads the view the base class bound as switchView from the checkbox layout, so it is
     * meaningful only once the base class has inflated it.
     */
    public boolean isCheckboxChecked() {
        return switchView.isChecked();
    }
}
