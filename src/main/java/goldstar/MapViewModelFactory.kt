/*
 * Creates view models from a map of providers keyed by exact class. A class missing from the map,
 * including a subclass of a mapped class, makes create throw IllegalArgumentException.
 */
package goldstar

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class MapViewModelFactory(private val providers: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) :
    ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return providers[modelClass]?.get() as T? ?: throw IllegalArgumentException("Required value was null.")
    }
}
