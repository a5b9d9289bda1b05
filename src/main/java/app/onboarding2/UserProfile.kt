/*
 * This is a serializable snapshot of the user's onboarding state, and every field defaults to
 * false or null.
 */
package app.onboarding2

import java.io.Serializable

internal data class UserProfile(
    val isNewUser: Boolean = false,
    val hasOrganizations: Boolean = false,
    val fullName: String? = null,
    val position: String? = null,
    val organizationName: String? = null,
    val organizationId: String? = null,
) : Serializable
