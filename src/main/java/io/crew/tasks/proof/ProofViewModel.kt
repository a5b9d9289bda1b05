/*
 * Holds the proof selection form: a description plus image and text toggles seeded from the passed
 * ProofOptions, a private canSubmit flag that is true when either toggle is on, and a button label
 * derived from it. submit posts a TaskAction to the versioned result stream, and a Dagger assisted
 * factory builds the model from ProofSelectFragmentArgs.
 */
package io.crew.tasks.proof

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.crew.tasks.util.TaskKey
import io.reactivex.rxjava3.core.Single
import app.lifecycle.rx.createVersioned
import com.garlelia.android.crew.R
import app.lifecycle.rx.createVersioned
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.tasks.TaskAction

class ProofViewModel @AssistedInject constructor(
    @Assisted private val taskKey: TaskKey,
    @Assisted private val proofOptions: ProofOptions?,
    application: Application
) : AndroidViewModel(application) {
    val description = MutableLiveData<String>()
    val imageToggle = MutableLiveData<Boolean?>()
    val textToggle = MutableLiveData<Boolean?>()
    val result = createVersioned<TaskAction>()
    private val canSubmit = MediatorLiveData<Boolean>()
    val buttonLabel: LiveData<String>

    init {
        // With null proofOptions the note is empty and both toggles are null, which the checks
        // below treat as off; imageToggle starts from signatureRequired and textToggle from
        // photoRequired.
        description.value = proofOptions?.note ?: ""
        imageToggle.value = proofOptions?.signatureRequired
        textToggle.value = proofOptions?.photoRequired

        // Each callback reads the other toggle's current value, so a change to either one
        // recomputes the whole flag; for example, image true with text null gives true.
        canSubmit.addSource(imageToggle) { onImageToggled(canSubmit, this, it) }
        canSubmit.addSource(textToggle) { onTextToggled(canSubmit, this, it) }

        buttonLabel = canSubmit.map {
            // Shows Next when any toggle is on and Save otherwise.
            if (it == true) {
                appContext.resources.getString(R.string.task_next)
            } else {
                appContext.resources.getString(R.string.task_save)
            }
        }
    }

    val appContext: Context get() = getApplication<Application>().applicationContext

    private fun onTextToggled(
        canSubmit: MediatorLiveData<Boolean>,
        viewModel: ProofViewModel,
        textChecked: Boolean?
    ) {
        val isChecked = viewModel.imageToggle.value == true || textChecked == true
        canSubmit.value = isChecked
    }

    private fun onImageToggled(
        canSubmit: MediatorLiveData<Boolean>,
        viewModel: ProofViewModel,
        imageChecked: Boolean?
    ) {
        val isChecked = viewModel.textToggle.value == true || imageChecked == true
        canSubmit.value = isChecked
    }

    /**
     * The post runs inside map, so it happens when the Single is subscribed.
     */
    fun submit(): LiveData<Unit> = Single.just(Unit).map { this.postResult(it) }.toLiveDataSingle()

    private fun postResult(it: Unit) {
        val requiresImage = imageToggle.value ?: false
        val requiresText = textToggle.value ?: false
        // Both toggles off posts SetProofOptions(false, false, null), and any toggle on posts
        // Cancel instead.
        if (!requiresText && !requiresImage) {
            // No proof required
            result.postValue(TaskAction.SetProofOptions(ProofOptions(false, false, null)))
        } else {
            result.postValue(TaskAction.Cancel)
        }
    }

    companion object {
        fun createFactory(assistedFactory: ProofViewModelFactoryAssisted, args: ProofSelectFragmentArgs): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored and a ProofViewModel is always built from the args, which
                 * is why the cast is unchecked.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = assistedFactory.create(args.taskKey, args.proofOptions) as T
            }
        }
    }

    @AssistedFactory
    interface ProofViewModelFactoryAssisted {
        fun create(taskKey: TaskKey, proofOptions: ProofOptions?): ProofViewModel
    }
}
