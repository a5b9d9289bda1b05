/*
 * Builds a view model by looking up the requested class in an injected provider map;
 * requireNotNull throws IllegalArgumentException for an unmapped class.
 */
package app.profile.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class CrewViewModelFactory(private val providers: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return requireNotNull(providers[modelClass]?.get()) as T
    }
}
