package app.livedata

import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference

/**
 * A LiveData and a closure that, when called, fetches the current data set
 */
internal data class LiveDataAndFetcher<T>(
    val weakLiveData: WeakReference<MutableLiveData<T>>,
    val fetchItemsClosure: () -> T?
)
