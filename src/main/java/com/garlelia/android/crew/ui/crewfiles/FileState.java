/*
 * Lists the three states a file can be in: downloading, uploading or local.
 */
package com.garlelia.android.crew.ui.crewfiles;

public enum FileState {
    DOWNLOADING,
    UPLOADING,
    LOCAL
}
