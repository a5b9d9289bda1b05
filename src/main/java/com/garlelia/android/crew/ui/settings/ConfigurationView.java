/*
 * Contract for a settings row: setters and hiders for its name, description and icon, plus access
 * to the backing view.
 */
package com.garlelia.android.crew.ui.settings;

import android.view.View;

import androidx.annotation.NonNull;

public interface ConfigurationView {

    void hideDescription();

    void hideIcon();

    void hideName();

    void setDescription(@NonNull final String description);

    void setIconUrl(@NonNull final String iconUrl);

    void setName(@NonNull final String name);

    void setNameWithHint(@NonNull final String name, @NonNull final String hintName);

    @NonNull
    View getView();
}
