/*
 * Pairs a file URI with a mutable flag marking it consumed.
 */
package app.message.reactions

import android.net.Uri

data class FileUriEvent(val uri: Uri, var consumed: Boolean)
