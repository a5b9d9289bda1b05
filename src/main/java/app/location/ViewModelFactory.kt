/*
 * Creates view models from a class-to-provider map.
 */
package app.location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ViewModelFactory(
    private val providers: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact-class lookup. An unmapped class or a null from the provider throws
        // IllegalArgumentException.
        return requireNotNull(providers[modelClass]?.get()) as T
    }
}
