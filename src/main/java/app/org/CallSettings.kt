package app.org

import u9.c_2

/**
 * Unlike the other settings both flags default to false, not null, and as a plain class equality
 * is by identity.
 */
class CallSettings(
    @c_2("enabled")
    val enabled: Boolean? = false,
    @c_2("onlyAdminsCanCall")
    val onlyAdminsCanCall: Boolean? = false
)
