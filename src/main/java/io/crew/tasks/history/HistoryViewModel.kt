/*
 * Supplies one task's history list as LiveData by combining three Rx streams: the stored actions
 * for the task, all users indexed by id, and a network fetch of the task's actions. The combined
 * pair is debounced and then mapped to row items on each emission. Instances are built through an
 * assisted factory that takes the task key from the navigation args, and clearing the model stops
 * listening in the user and group repositories.
 */
package io.crew.tasks.history

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiResult
import api.CrewError
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import app.data.GroupRepository
import app.data.TaskActionDataSource
import app.data.UserRepository
import io.crew.tasks.history.HistoryViewItem.StandardItem
import io.crew.tasks.util.TaskKey
import io.reactivex.rxjava3.kotlin.Observables
import java.util.concurrent.TimeUnit
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.toObservable
import app.rx3.toLiveData
import app.model.User
import app.store.TaskAction
import app.tasks.getTaskId
import io.reactivex.rxjava3.schedulers.Schedulers

class HistoryViewModel @AssistedInject constructor(
    @Assisted private val taskKey: TaskKey,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    private val taskActionRepository: TaskActionDataSource,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Uses the application context, so keeping it in the ViewModel does not tie it to an activity.
     */
    val context: Context
        get() = getApplication<Application>().applicationContext

    private fun indexUsersById(users: List<User>): Map<String, User> {
        // If two users share an id, associateBy keeps the last one.
        return users.associateBy { user -> user.id }
    }

    private fun buildItems(data: Pair<List<TaskAction>, HistoryUserParams>): List<StandardItem> {
        val list = data.first
        val params = data.second
        return list.toHistoryItems(params, context.resources)
    }

    /**
     * Discards the ApiResult whatever it holds, so any completed fetch re-triggers the combine
     * just like a success.
     */
    private fun asUnit(result: ApiResult<*>): Unit {
        return Unit
    }

    /**
     * Each call builds a new stream, and getTaskId()!! throws if the key yields no task id.
     */
    fun loadItems(): LiveData<List<StandardItem>> {
        val tasks =
            taskActionRepository.observeTask(taskKey.getTaskId()!!).toObservable()

        val users = userRepository.getAllUsersLive().toObservable().map {
            indexUsersById(it)
        }

        // Emit once up front so the combined stream doesn't wait for the fetch
        val taskUpdates = taskActionRepository.fetchTaskActions(taskKey.getTaskId()!!)
            .toObservable()
            .map { asUnit(it) }
            .startWithItem(Unit)

        // combineLatest emits only after every source has emitted once, and the taskUpdates value
        // is ignored because it serves only as a trigger. The 333 ms debounce collapses bursts, so
        // tasks and users arriving 100 ms apart produce a single list built from the latest pair.
        val combinedTasks = Observables.combineLatest(
            tasks,
            users,
            taskUpdates
        ) { tasks, users, _ ->
            tasks to HistoryUserParams(
                users = users
            )
        }.debounce(333, TimeUnit.MILLISECONDS, Schedulers.computation())

        return combinedTasks.map {
            buildItems(it)
        }.toLiveData()

    }

    val items = createVersioned<CrewError>()

    val refreshTrigger = createVersioned<Any>()

    val loading = MutableLiveData<Boolean>()

    /**
     * Stops the repository listeners before the base class finishes clearing.
     */
    override fun onCleared() {
        userRepository.stopListening()
        groupRepository.stopListening()
        super.onCleared()
    }

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(taskKey: TaskKey): HistoryViewModel
    }

    companion object {
        /**
         * The returned factory ignores modelClass and always builds a HistoryViewModel for
         * args.taskKey, so the unchecked cast holds only when HistoryViewModel is the class
         * requested.
         */
        fun createFactory (
            assistedFactory: AssistedFactory,
            args: HistoryFragmentArgs
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(args.taskKey) as T
                }
            }
        }
    }
}
