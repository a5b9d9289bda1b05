/*
 * Holds an update prompt's text and upgrade link, and whether the upgrade is required.
 */
package app.update

import android.net.Uri

data class AppUpdate(
    val title: String,
    val body: String,
    val upgradeLink: Uri,
    val required: Boolean,
)
