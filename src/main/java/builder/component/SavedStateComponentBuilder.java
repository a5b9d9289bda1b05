/*
 * A builder that takes a SavedStateHandle through a chainable setter, then builds.
 */
package builder.component;

import androidx.lifecycle.SavedStateHandle;

public interface SavedStateComponentBuilder {
    SavedStateComponentBuilder setSavedStateHandle(SavedStateHandle handle);

    jd.d_2 build();
}
