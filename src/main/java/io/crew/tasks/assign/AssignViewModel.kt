/*
 * Holds the assign screen's state as three LiveData streams that AssignFragment observes: errors,
 * results for the calling screen, and a loading flag. It is built with an organization id through
 * AssignViewModelFactory. createFactory adapts that factory to ViewModelProvider.Factory and takes
 * the id from the fragment's navigation arguments.
 */
package io.crew.tasks.assign

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.CrewError
import app.lifecycle.rx.createVersioned

class AssignViewModel(
    val organizationId: String,
    application: Application
) : AndroidViewModel(application) {

  /**
   * Errors to show to the user.
   */
  val result: MediatorLiveData<CrewError> = createVersioned()

  /**
   * Results to hand back to the calling screen.
   */
  val resultEvents: MediatorLiveData<Any> = createVersioned()

  /**
   * Show/hide loading dialog.
   */
  val loading: MutableLiveData<Boolean> = MutableLiveData()

  interface AssignViewModelFactory {
    fun create(organizationId: String): AssignViewModel
  }

  companion object {
    fun createFactory(
        assistedFactory: AssignViewModelFactory,
        args: AssignFragmentArgs
    ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
      // The cast is unchecked: whatever class is asked for, an AssignViewModel is returned, so
      // this factory only fits requests for AssignViewModel.
      @Suppress("UNCHECKED_CAST")
      override fun <T : ViewModel> create(modelClass: Class<T>): T =
          assistedFactory.create(args.organizationId) as T
    }
  }
}
