package app.resources4

import com.google.common.base.Optional

/**
 * Absent for null, present otherwise, as [OptionalFactory.ofNullable].
 */
fun <T : Any> T?.toOptional(): Optional<T> {
    return OptionalFactory.ofNullable(this)
}
