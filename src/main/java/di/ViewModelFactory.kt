package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * A [ViewModelProvider.Factory] that creates view models from a map of providers
 * keyed by the view model class.
 */
class ViewModelFactory constructor(
  private val providers: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

  /**
   * Throws IllegalArgumentException when no provider is registered for the class or the provider
   * yields null. The cast holds only while each key maps to a provider of that class.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    @Suppress("UNCHECKED_CAST")
    return requireNotNull(providers[modelClass]?.get()) as T
  }
}
