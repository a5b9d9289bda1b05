/*
 * Where a proof image comes from: a local Uri, a public id, or none.
 */
package io.crew.tasks.proof

import android.net.Uri

sealed class ProofSource {
    data class LocalUri(val uri: Uri) : ProofSource()
    data class PublicId(val publicId: String) : ProofSource()
    object None : ProofSource()
}
