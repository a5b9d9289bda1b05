/*
 * Holds the editing state for a task's completion proof. loadTask copies the repository task into
 * the LiveData fields, setImage and clearImage change the chosen image, and imageState and
 * canSubmit are derived from those fields for the screen to observe. hasImageProof and
 * hasTextProof are plain flags set only by loadTask. Because of that, canSubmit uses whatever the
 * flags held when title or imageState last changed.
 */
package io.crew.tasks.proof

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.data.TaskRepository
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.task.CompletionProof
import io.crew.tasks.util.TaskKey
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import chat.typing.MediaUploader
import api.CrewError
import app.rx3.toLiveData
import app.rx3.mapNonNull
import app.store.BaseSubtask
import app.tasks.TaskAction
import app.tasks.imageProof
import app.tasks.getTaskLiveData
import app.tasks.title
import app.tasks.title as latestTextProofTitle

class TaskProofViewModel(
    val taskKey: TaskKey,
    val currentUserId: String,
    val taskRepository: TaskRepository,
    val mediaUploader: MediaUploader,
    application: Application
) : AndroidViewModel(application) {
    val taskLiveData: MediatorLiveData<CrewError> = createVersioned()
    val uploading = MutableLiveData<Boolean>()
    val message: MediatorLiveData<Any> = createVersioned()

    val text = MutableLiveData<String>()
    val imageProof = MutableLiveData<Boolean>().apply { value = false }
    val textProof = MutableLiveData<Boolean>().apply { value = false }

    val title = MutableLiveData<String>()

    @SuppressLint("NullSafeMutableLiveData")
    val imageUri = MutableLiveData<Uri?>().apply { value = null }

    @SuppressLint("NullSafeMutableLiveData")
    val publicId = MutableLiveData<String?>().apply { value = null }

    // A picked local image wins over an already uploaded one. None until either is set.
    val imageState: LiveData<ProofSource> = MediatorLiveData<ProofSource>().apply {
        value = ProofSource.None
        // Reads both sources fresh on each change, so the whole choice is re-evaluated. For
        // example, publicId "a" with imageUri null gives PublicId("a"), and setting a uri
        // afterwards switches the state to LocalUri.
        fun update() {
            val pickedUri = imageUri.value
            val uploadedId = publicId.value
            value = when {
                pickedUri != null -> ProofSource.LocalUri(pickedUri)
                uploadedId != null -> ProofSource.PublicId(uploadedId)
                else -> ProofSource.None
            }
        }
        addSource(imageUri) { update() }
        addSource(publicId) { update() }
    }

    /**
     * Set only inside loadTask from the task's completionProof list, and false until a non-null
     * task arrives.
     */
    var hasImageProof: Boolean = false
        private set
    var hasTextProof: Boolean = false
        private set

    val canSubmit: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
            // Each required proof kind must be satisfied, and a kind that is not required is
            // ignored. With hasTextProof true and title "", the result is false. With
            // hasImageProof true, only an image whose isPickedUri holds passes.
            fun isOk(title: String?, image: ProofSource?) =
                (!hasTextProof || !title.isNullOrEmpty()) &&
                        (!hasImageProof || (image != null && image.isPickedUri))
            addSource(title) { value = isOk(it, imageState.value) }
            addSource(imageState) { value = isOk(title.value, it) }
        }

    val context: Context get() = getApplication<Application>().applicationContext

    fun loadTask(): LiveData<BaseSubtask> = MediatorLiveData<BaseSubtask>().apply {
        // An absent task emits nothing.
        addSource(taskRepository.getTaskLiveData(taskKey)) { task ->
            if (task != null) {
                // The flags are assigned before the posts below, so the later title and imageUri
                // posts re-run canSubmit with the new flags.
                hasImageProof = task.completionProof?.contains(CompletionProof.IMAGE) == true
                hasTextProof = task.completionProof?.contains(CompletionProof.TEXT) == true
                text.postValue(task.proofInstructions ?: "")
                title.postValue(task.latestTextProofTitle ?: "")
                imageProof.postValue(hasImageProof)
                textProof.postValue(hasTextProof)
                // publicId is posted only when the task has one, so otherwise any earlier publicId
                // stays in place.
                task.imageProof?.publicId?.let { path ->
                    publicId.postValue(path)
                }
                // Each task emission drops a locally picked image, leaving publicId, if set, to
                // drive imageState.
                imageUri.postValue(null)
                // value is set at once, while the posts above reach the main thread later, so
                // observers can see the task before those fields update.
                value = task
            }
        }
    }

    /**
     * Uses setValue, so it must run on the main thread. Clearing publicId means a later clearImage
     * leads to None rather than an old upload.
     */
    fun setImage(uri: Uri) {
        publicId.value = null
        imageUri.value = uri
    }

    /**
     * postValue lets this be called from any thread. The two updates land later, in this order.
     */
    fun clearImage() {
        publicId.postValue(null)
        imageUri.postValue(null)
    }

    fun postMessage() {
        val resources = context.resources
        message.postValue(
            DeleteTaskDialog(resources) { TaskAction.Clear }
        )
    }

    interface AssistedFactory {
        fun create(taskKey: TaskKey): TaskProofViewModel
    }

    companion object {
        fun createFactory(assistedFactory: AssistedFactory, args: ProofProviderFragmentArgs): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                /**
                 * modelClass is not checked, so the cast holds only when TaskProofViewModel is the
                 * class requested.
                 */
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(args.taskKey) as T
                }
            }
        }
    }
}
