package app.util3

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

object BackgroundRunner {
    /**
     * Executes a function asynchronously on a background scheduler.
     *
     * @param function the function to run
     */
    @JvmStatic
    fun runInBackground(function: () -> Unit) {
        // No handle is returned, so the work cannot be awaited or cancelled here.
        Completable.fromAction {
            function.invoke()
        }
            .subscribeOn(Schedulers.io())
            .subscribe(LoggingObserver())
    }
}
