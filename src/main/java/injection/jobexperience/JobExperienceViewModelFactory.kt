/*
 * Creates view models from a map of providers keyed by their exact class.
 */
package injection.jobexperience

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class JobExperienceViewModelFactory(
    private val providers: Map<
        Class<out ViewModel>,
        @JvmSuppressWildcards Provider<@JvmSuppressWildcards ViewModel>
        >
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A class with no registered provider makes requireNotNull throw IllegalArgumentException;
        // subclasses are not matched.
        return requireNotNull(providers[modelClass]?.get()) as T
    }
}
