/*
 * Carries shift enablement, the admin-only restriction and the user's admin status together.
 */
package features

class ShiftFlags(
    val enabled: Boolean,
    val adminOnly: Boolean,
    val isAdmin: Boolean
)
