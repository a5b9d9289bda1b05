/*
 * Callbacks a browser screen reports to its listener: file and folder opens, back, refresh,
 * rename, search and selection changes.
 */
package io.crew.files.browser;

import android.view.View;

public interface BrowserFragmentListener {
    void onFileOpened(String fileId);

    void onFolderOpened(String folderId);

    void onBackPressed();

    void onRefresh();

    void onRename(String id, String name);

    void onSearchChanged(String query);

    void onSelectionCleared();

    void onViewSelected(View v);
}
