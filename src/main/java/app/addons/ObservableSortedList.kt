package app.addons

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.SortedList
import app.listdiff.Payload
import app.listdiff.ObservableStore
import app.model.User
import com.garlelia.android.crew.Application

abstract class ObservableSortedList<T>(val items: SortedList<T>) {

    val userSource: ObservableStore<User>

    var callback: Callback? = null

    private var initialLoad = true

    init {
        // The store is taken from the application component when the list is built.
        userSource = Application.getInstance().component.userStore()
    }

    // Refreshes the items on user changes and reports the first refresh to the callback.
    private val observer: Observer<Payload<User>> = Observer {
        // Every user change refreshes the items. onReady fires only once, after the first refresh.
        refreshItems()
        if (initialLoad) {
            initialLoad = false
            callback?.onReady()
        }
    }

    // Follows the store's user changes until stop.
    fun start() {
        userSource.observe().observeForever(observer)
    }

    fun stop() {
        userSource.observe().removeObserver(observer)
    }

    abstract fun refreshItems()

    interface Callback {

        fun onReady()
    }
}
