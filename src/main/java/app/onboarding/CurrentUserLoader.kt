package app.onboarding

import app.config2.AppConfig2
import app.data.UserRepository
import app.lifecycle.rx.toFlowable
import app.lifecycle.rx.toOptionalLiveData
import app.model.User
import ej.s_2

class CurrentUserLoader(
    private val userRepository: UserRepository,
    private val config: AppConfig2
) {
    init {
        userRepository.detach()
    }

    /**
     * Resolves the user in a fixed order: the live repository copy for userId, then the scope
     * tracker's user, then the repository's current user.
     */
    fun loadUser(userId: String): s_2<User> {
        val liveData = userRepository.getUserLive(userId)

        return liveData
            .toOptionalLiveData()
            .toFlowable()
            .R()
            .k { user ->
                when {
                    user.isPresent -> s_2.o(user.get())
                    else -> when (val user = config.scopeTracker.getUser()) {
                        // Reached only when neither the live copy nor the scope tracker has a
                        // user. This fallback is not keyed by userId. A failed or null result ends
                        // in s_2.q().
                        null -> userRepository.currentUser
                            .k { result ->
                                val fetchedUser = result.data as User?

                                when {
                                    result.isSuccess && fetchedUser != null -> s_2.o(fetchedUser)
                                    else -> s_2.q()
                                }
                            }
                        else -> s_2.o(user)
                    }
                }
            }
    }
}
