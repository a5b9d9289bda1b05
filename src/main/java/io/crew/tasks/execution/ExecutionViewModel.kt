/*
 * Holds the observable state of the task-assign screen: versioned streams for error events, dialog
 * configurations and results of any type, plus a plain LiveData loading flag that
 * ExecutionFragment maps to its wait dialog.
 */
package io.crew.tasks.execution

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import api.CrewError
import dagger.hilt.android.lifecycle.HiltViewModel
import app.dialog.DialogConfig
import app.lifecycle.rx.createVersioned
import javax.inject.Inject

@HiltViewModel
class ExecutionViewModel @Inject constructor(
    application: Application
) : AndroidViewModel(application) {

    val resultEvents = createVersioned<CrewError>()

    private val uiStates = createVersioned<DialogConfig<*>>()

    val stateData = createVersioned<Any>()

    val loadingState = MutableLiveData<Boolean>()

}
