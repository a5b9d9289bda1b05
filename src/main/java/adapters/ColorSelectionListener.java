package adapters;

import androidx.annotation.ColorInt;

/**
 * Told by ColorPickerAdapter which color the user tapped.
 */
public interface ColorSelectionListener {
    void onColorSelected(@ColorInt int color);
}
