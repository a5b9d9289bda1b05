package app.livedata

import androidx.lifecycle.MutableLiveData
import java.lang.ref.WeakReference

class LiveDataRegistry<T> {
    // none of the methods in this class should get called concurrently (except by synchronized method)
    private val liveDataByKey = mutableMapOf<String, LiveDataAndFetcher<T>>()

    /**
     * Create a LiveData and register a fetcher
     */
    @Synchronized
    fun registerFetcher(key: String, fetchItemsClosure: () -> T?): MutableLiveData<T> {
        val liveData = MutableLiveData<T>()
        // Held weakly so the registry does not keep an unobserved LiveData alive. Registering the
        // same key again replaces its entry.
        liveDataByKey[key] = LiveDataAndFetcher(WeakReference(liveData), fetchItemsClosure)
        return liveData
    }

    @Synchronized
    fun refresh(key: String) {
        val liveDataAndFetcher = liveDataByKey[key] ?: return
        // An unknown key or a collected LiveData means nothing to refresh.
        val liveData = liveDataAndFetcher.weakLiveData.get() ?: return

        // postValue may be called from any thread; the fetcher runs while this registry is locked.
        // A fetcher that finds nothing posts null: an item query then reads as absent.
        liveData.postValue(liveDataAndFetcher.fetchItemsClosure())
    }
}
