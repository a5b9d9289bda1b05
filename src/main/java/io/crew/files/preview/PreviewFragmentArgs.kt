/*
 * Reads the preview screen's two arguments back out of a navigation Bundle, using the same keys
 * that PreviewDocument in the browser directions writes.
 */
package io.crew.files.preview

import android.os.Bundle
import androidx.navigation.NavArgs

data class PreviewFragmentArgs(
    val documentId: String?,
    val organizationId: String?,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreviewFragmentArgs {
            bundle.setClassLoader(PreviewFragmentArgs::class.java.classLoader)
            val __documentId : String?
            if (bundle.containsKey("documentId")) {
                __documentId = bundle.getString("documentId")
            } else {
                throw IllegalArgumentException("Required argument \"documentId\" is missing and does not have an android:defaultValue")
            }
            val __organizationId : String?
            if (bundle.containsKey("organizationId")) {
                __organizationId = bundle.getString("organizationId")
            } else {
                throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
            }
            return PreviewFragmentArgs(__documentId, __organizationId)
        }
    }
}
