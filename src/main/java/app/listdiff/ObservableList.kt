package app.listdiff

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * A list that follows one bound source at a time and reports each new content as a [Snapshot].
 * Binding a new source drops the previous one; observe() replays the latest snapshot (an empty one
 * before anything was bound).
 */
class ObservableList<T : Any> {

    /** The items at one moment; later changes never alter a snapshot. */
    class Snapshot<T>(private val items: List<T>) {
        fun values(): List<T> = items
    }

    private val snapshots: BehaviorRelay<Snapshot<T>> = BehaviorRelay.createDefault(Snapshot(emptyList()))
    private var binding: Disposable? = null

    fun bind(source: Observable<out Collection<T>>) {
        binding?.dispose()
        binding = source.subscribe(
            { items -> snapshots.accept(Snapshot(ArrayList(items))) },
            { error -> logger.error("ObservableList source failed: $error", TAG) }
        )
    }

    fun bind(source: Flowable<out Collection<T>>) {
        bind(source.toObservable())
    }

    fun observe(): Observable<Snapshot<T>> = snapshots

    private companion object {
        const val TAG = "ObservableList"
        val logger = logging.LoggerProvider.LOGGER.get()
    }
}
