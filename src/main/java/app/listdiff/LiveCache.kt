package app.listdiff

import androidx.lifecycle.MutableLiveData

/**
 * The latest value of one kind that a screen keeps, observable as LiveData. clear drops it, so
 * observers see null until a new value is put.
 */
class LiveCache<T> {

    val liveData: MutableLiveData<T?> = MutableLiveData()

    fun clear() {
        liveData.postValue(null)
    }
}
