package app.onboarding

import app.config2.AppConfig2
import app.data.UserRepository
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.model.User
import io.reactivex.rxjava3.core.Single

class CurrentUserLoader(
    private val userRepository: UserRepository,
    private val config: AppConfig2
) {
    init {
        userRepository.stopListening()
    }

    /**
     * Resolves the user in a fixed order: the live repository copy for userId, then the scope
     * tracker's user, then the repository's current user.
     */
    fun loadUser(userId: String): Single<User> {
        return userRepository.getUserLive(userId)
            .toOptionalLiveData()
            .toObservable()
            .firstOrError()
            .flatMap { user ->
                when {
                    user.isPresent -> Single.just(user.get())
                    else -> when (val user = config.scopeTracker.getUser()) {
                        // Reached only when neither the live copy nor the scope tracker has a
                        // user. The listed user with userId is taken. A failed or null result ends
                        // in an error.
                        null -> userRepository.getCurrentUser(userId)
                            .flatMap { result ->
                                val fetchedUser = result.getData() as User?

                                when {
                                    result.isSuccess() && fetchedUser != null -> Single.just(fetchedUser)
                                    else -> Single.error<User>(IllegalStateException("No current user"))
                                }
                            }
                        else -> Single.just(user)
                    }
                }
            }
    }
}
