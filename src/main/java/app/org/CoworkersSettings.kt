package app.org

import u9.c_2

/**
 * Both flags default to null, so a no-argument instance leaves them unset.
 */
data class CoworkersSettings(
    @c_2("canEditPosition")
    var canEditPosition: Boolean? = null,
    @c_2("onlyAdminsCanEditPosition")
    var onlyAdminsCanEditPosition: Boolean? = null
)
