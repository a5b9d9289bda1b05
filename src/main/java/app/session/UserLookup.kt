/*
 * Injects a UserRepository at construction and calls its deactivateUser for a given id. It reports
 * success or failure through one of two callbacks, and its subscriptions collect in a
 * CompositeDisposable.
 */
package app.session

import app.data.UserRepository
import app.rx.addTo
import app.rx3.subscribeSingle
import com.garlelia.android.crew.Application
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

class UserLookup {
  @Inject
  internal lateinit var userRepository: UserRepository

  init {
    // This must run before fetchUser, since userRepository is lateinit.
    Application.getInstance().component.inject(this)
  }

  private val disposables = CompositeDisposable()

  fun fetchUser(userId: String, onSuccess: () -> Unit, onError: () -> Unit) {
    userRepository.deactivateUser(userId).subscribeSingle {
      if (it.isSuccess()) {
        onSuccess()
      } else {
        onError()
      }
    }.addTo(disposables)

  }
}
