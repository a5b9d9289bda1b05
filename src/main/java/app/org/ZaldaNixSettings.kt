package app.org

import u9.c_2

/**
 * The one flag defaults to null, which the callers must tell apart from false.
 */
data class ZaldaNixSettings(
    @c_2("enabled")
    var enabled: Boolean? = null
)
