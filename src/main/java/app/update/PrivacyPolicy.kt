/*
 * Whether a privacy policy update needs acknowledging, with optional title and body.
 */
package app.update

import java.io.Serializable

data class PrivacyPolicy(
    val requiresAcknowledgement: Boolean,
    val title: String? = null,
    val body: String? = null,
) : Serializable
