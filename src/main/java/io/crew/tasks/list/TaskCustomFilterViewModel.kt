/*
 * Holds six boolean filter toggles for the custom task filter screen and turns them into a
 * CustomFilter event on request. Each toggle is seeded once from the CustomFilter given through
 * assisted injection. The view then binds and edits the MutableLiveData values, and applyFilter
 * reads them back and posts TaskAction.ApplyFilter on events. The tasks and loading fields are
 * exposed but not written here.
 */
package io.crew.tasks.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import io.reactivex.rxjava3.core.Observable
import app.lifecycle.rx.createVersioned
import api.CrewError
import app.rx3.toLiveData
import app.tasks.TaskAction

class TaskCustomFilterViewModel @AssistedInject constructor(@Assisted private val filter: CustomFilter?, application: Application) : AndroidViewModel(application) {
	val tasks = createVersioned<CrewError>()
	val events = createVersioned<Any>()
	val loading = MutableLiveData<Boolean>()
	/**
	 * Each toggle is seeded from a field of the given filter and falls back to false when no
	 * filter is given; applyFilter reads null values as false too.
	 */
	val completedFilter = MutableLiveData<Boolean>().apply { value = filter?.incomplete ?: false }
	val overdueFilter = MutableLiveData<Boolean>().apply { value = filter?.completed ?: false }
	val assignedFilter = MutableLiveData<Boolean>().apply { value = filter?.unassigned ?: false }
	val unassignedFilter = MutableLiveData<Boolean>().apply { value = filter?.assigned ?: false }
	val dueTodayFilter = MutableLiveData<Boolean>().apply { value = filter?.createdBy ?: false }
	val archivedFilter = MutableLiveData<Boolean>().apply { value = filter?.overDue ?: false }

	/**
	 * The post happens inside map, so nothing is posted until the Observable is subscribed through
	 * toLiveData. The CustomFilter arguments are positional and follow the order written there.
	 */
	fun applyFilter(): LiveData<Unit> {
		// Builds a filter from the current selections and posts it as an event
		val observable = Observable.just(Unit).map { events.postValue(TaskAction.ApplyFilter(
			CustomFilter(completedFilter.value ?: false, overdueFilter.value ?: false, assignedFilter.value ?: false, unassignedFilter.value ?: false, archivedFilter.value ?: false, dueTodayFilter.value ?: false)
		)) }
		return observable.toLiveData()
	}

	@dagger.assisted.AssistedFactory
	interface AssistedFactory {
		fun create(filter: CustomFilter): TaskCustomFilterViewModel
	}

	companion object {
		fun createFactory(assistedFactory: AssistedFactory, args: TaskCustomFilterFragmentArgs): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
			override fun <T : ViewModel> create(modelClass: Class<T>): T {
				// The cast is unchecked, so requesting a class other than TaskCustomFilterViewModel fails
				// at the caller rather than here.
				@Suppress("UNCHECKED_CAST")
				return assistedFactory.create(args.customFilter) as T
			}
		}
	}
}
