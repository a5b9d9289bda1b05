/*
 * Declares the five dialogs a settings screen can request: a single choice among options, an enum
 * choice, and long, string or double input. Each call takes the setting's name, an optional
 * current or default value, and a callback typed from CrewAndroidSettingsView.
 */
package com.garlelia.android.crew.ui.settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import addon.Option;
import addon.Selectable;

import java.util.Collection;

public interface SettingsDialogLauncher {

    /**
     * currentOption is nullable, so implementations must handle a dialog with no preselected
     * option.
     */
    void showSingleChoiceDialog(
        @NonNull final String name,
        @Nullable final Option currentOption,
        @NonNull final Collection<? extends Option> selectedOptions,
        @NonNull final CrewAndroidSettingsView.ChoiceListener choiceListener);

    void showEnumDialog(
        @NonNull final String name,
        @Nullable final Selectable defaultValue,
        @NonNull final Collection<? extends Selectable> selectableMap,
        @NonNull final CrewAndroidSettingsView.EnumInputListener listener);

    /**
     * defaultValue is a boxed Long so that null can be passed, and implementations must then cope
     * with no starting number.
     */
    void showLongDialog(
        @NonNull final String name,
        @Nullable final Long defaultValue,
        @NonNull final CrewAndroidSettingsView.LongInputListener listener);

    void showStringDialog(
        @NonNull final String name,
        @Nullable final String defaultValue,
        @NonNull final CrewAndroidSettingsView.StringInputListener listener);

    void showDoubleDialog(
        @NonNull String name,
        @Nullable Double defaultValue,
        @NonNull CrewAndroidSettingsView.DoubleInputListener listener);
}
