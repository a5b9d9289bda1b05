/*
 * Loads the history entries of one calendar item from the repository and keeps them in the sorted
 * list shared with the adapter. Each emission replaces the whole list. stop ends the repository
 * listening, the wrapper and the subscription.
 */
package app.adapters

import app.data.CalendarItemActionDataSource
import app.persistence.PersistenceCompat
import app.rx.addTo
import app.rx3.subscribeFlowable
import com.garlelia.android.crew.Application
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import app.addons.GroupPhotoSortedList
import app.addons.IndexedSortedList

class CalendarItemActionList(private val sortedList: IndexedSortedList<CalendarItemActionViewItem>) {

    private var calendarItemId: String? = null

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var calendarItemActionsRepository: CalendarItemActionDataSource

    @Inject
    lateinit var persistenceCompat: PersistenceCompat

    private val sortedListWrapper: GroupPhotoSortedList<CalendarItemActionViewItem>

    private var started: Boolean = false

    init {
        // Injection must run before any load, since the repository and persistence fields are
        // lateinit.
        Application.getInstance().component.inject(this)
        sortedListWrapper = GroupPhotoSortedList(sortedList)
    }

    fun loadCalendarItemActions() {
        calendarItemActionsRepository
                .fetchCalendarItemActions(this.calendarItemId!!)
                .toObservable()
                .subscribeFlowable { data ->
                    val entries = data.getData()?.map {CalendarItemActionViewItem(it)}?.toList() ?: emptyList()
                    sortedList.replaceAll(entries)
                }
                .addTo(disposables)
        sortedListWrapper.start()
        started = true
    }

    fun stop() {
        // Without a prior load there is nothing to stop, so this returns early.
        if (!started) {
            return
        }
        calendarItemActionsRepository.stopListening()
        sortedListWrapper.stop()
        // clear, unlike dispose, leaves the container usable for a later load.
        disposables.clear()
    }

    fun getItem(i: Int): CalendarItemActionViewItem {
        return sortedList.get(i)
    }

    fun setCalendarItemId(calId: String) {
        this.calendarItemId = calId
    }

    fun getItemCount(): Int {
        return sortedList.size()
    }
}
