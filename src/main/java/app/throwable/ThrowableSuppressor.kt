/*
 * Attaches suppressed throwables through Throwable's addSuppressed, found by reflection. When the
 * lookup finds no matching method, addSuppressed does nothing.
 */
package app.throwable

import java.lang.reflect.Method
import platform.DefaultPlatformService
import platform.PlatformService

/** A helper class for adding suppressed Throwables. */
open class ThrowableSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // Null-safe call: a missing method skips the invocation silently.
        SuppressionMethods.addSuppressedMethod?.invoke(cause, exception)
    }

    /**
     * Open, and returns a new DefaultPlatformService on each call.
     */
    open fun defaultService(): PlatformService {
        return DefaultPlatformService()
    }

    // Throwable's suppression methods, looked up by reflection
    private object SuppressionMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            // The object initializes on first access, so the lookup runs lazily and only once.
            val methods = Throwable::class.java.methods
            addSuppressedMethod =
                methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java }
            getSuppressedMethod = methods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
