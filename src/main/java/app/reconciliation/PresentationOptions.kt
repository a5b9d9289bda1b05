/*
 * Holds a screen's title and group-message string resources plus its history-action and per-org
 * load callbacks.
 */
package app.reconciliation

import androidx.annotation.StringRes

internal data class PresentationOptions(
    @StringRes val titleResId: Int,
    @StringRes val groupMessageResId: Int,
    val showHistoryOption: () -> Unit,
    val loadForOrgId: (String) -> Unit
)
