/*
 * Converts file records into browser document rows and classifies them. Every row from one call
 * shares the same layout, filter, query, sort, mode and moving-item settings.
 */
package io.crew.files.browser

import android.text.TextUtils
import app.files.FileRecord
import org.apache.commons.io.FilenameUtils
import io.crew.files.browser.BrowserViewModel.BrowserLayoutType

internal fun Collection<FileRecord>.toDocumentItems(
    layoutType: BrowserLayoutType,
    filterType: FilterOption,
    searchQuery: String,
    sortType: BrowserSortType,
    itemMode: BrowserItemMode,
    movingItemId: String?
): List<BrowserViewItem.Document> =
    map {
        BrowserViewItem.Document(
            documentId = it.id.orEmpty(),
            name = FilenameUtils.getBaseName(it.filename ?: ""),
            createdAt = it.createdAt,
            updatedAt = it.updatedAt,
            fileSize = it.fileSize,
            mimeType = it.mimeType,
            isEnterprise = null,
            filterType = filterType,
            searchQuery = searchQuery,
            sortType = sortType,
            layoutType = layoutType,
            itemMode = itemMode,
            movingItemId = movingItemId
        )
    }

internal fun BrowserViewItem.Document.isFolder(): Boolean {
    // A null mimeType never counts as a folder.
    return TextUtils.equals(mimeType, "application/vnd.crew.folder")
}

internal fun BrowserViewItem.Document.matchesName(text: String): Boolean {
    return name.equals(text, ignoreCase = true)
}
