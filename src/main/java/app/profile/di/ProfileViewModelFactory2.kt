/*
 * Creates a requested view model from the injected map of providers; a class missing from the map
 * makes requireNotNull throw IllegalArgumentException.
 */
package app.profile.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class ProfileViewModelFactory2(private val providers: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return requireNotNull(providers[modelClass]?.get()) as T
    }
}
