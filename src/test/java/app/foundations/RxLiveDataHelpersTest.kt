/*
 * Exercises small Rx and LiveData helpers: a versioned LiveData that withholds values set before
 * observing, Optional wrapping and unwrapping in both directions, error reporting from
 * subscribeFlowableDirect through the shared DelegatingLogger, and a LiveUpdateCache that replaces
 * an item only when a strictly newer timestamp arrives. The owner field is a LifecycleOwner held
 * at RESUMED, so observe() delivers at once without any activity.
 */
package app.foundations

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.crew.model.Timed
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.toOptional
import app.livedata.LiveUpdateCache
import app.rx3.subscribeFlowableDirect
import app.resources4.toOptional
import app.rx3.unwrapOptional
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import logging.DelegatingLogger
import logging.Logger
import logging.LoggerProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RxLiveDataHelpersTest {

    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun versionedLiveDataDeliversOnlyValuesSetAfterObservingUntilRemoved() {
        // "old" is set before observing, which a plain LiveData would replay on observe; here seen
        // gets only "new", and "after" is not seen because the observer was removed first.
        val live = createVersioned<String>()
        live.value = "old"
        val seen = mutableListOf<String>()
        val observer = Observer<String> { seen += it }
        live.observe(owner, observer)
        live.value = "new"
        live.removeObserver(observer)
        live.value = "after"
        assertEquals(listOf("new"), seen)
    }

    @Test
    fun unwrapOptionalEmitsPresentValuesAndSkipsAbsentOnes() {
        // Three items in, two out: the absent one between 1 and 2 is dropped rather than emitted.
        Observable.just(Optional.of(1), Optional.absent(), Optional.of(2))
            .unwrapOptional()
            .test()
            .assertValues(1, 2)
        // The other way: a live data's null value is wrapped as absent, any other as present.
        val live = MutableLiveData<String?>("a")
        val wrapped = mutableListOf<Optional<out String?>>()
        // With the owner resumed, the current "a" arrives at once as present, then setting null
        // arrives as absent.
        live.toOptional().observe(owner) { wrapped.add(it) }
        live.value = null
        assertEquals(listOf(Optional.of("a"), Optional.absent<String>()), wrapped)
        assertEquals(Optional.absent<String>(), (null as String?).toOptional())
    }

    @Test
    fun subscriptionErrorsAreReportedWithTheCallPointExceptRetryableNetworkErrors() {
        val reported = mutableListOf<Throwable?>()
        // The cast expects LoggerProvider to hand out a DelegatingLogger; the recorder keeps only
        // the throwables given to error(), and the finally block resets the delegate to null so
        // later tests do not report into this list.
        val delegating = LoggerProvider.LOGGER.get() as DelegatingLogger
        delegating.setDelegate(object : Logger {
            override fun flush() = Unit
            override fun debug(message: String?, tag: String?) = Unit
            override fun error(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) { reported += throwable }
            override fun warning(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) = Unit
            override fun wtf(message: String?, tag: String?, throwable: Throwable?, reportToRollbar: Boolean?) = Unit
            override fun logError(message: String?, tag: String?) = Unit
            override fun logWarning(message: String?, tag: String?) = Unit
            override fun info(userId: String) = Unit
        })
        try {
            val failure = IllegalStateException("boom")
            // Observable.error signals on subscribe, so each report happens synchronously and the
            // list keeps the order of these three calls.
            Observable.error<Int>(failure).subscribeFlowableDirect { }
            // An exact SocketTimeoutException is not reported, so it is absent from the expected
            // list.
            Observable.error<Int>(SocketTimeoutException()).subscribeFlowableDirect { }
            // Only the retryable classes themselves are left unreported, not their subclasses.
            val subclassed = object : SocketTimeoutException() {}
            Observable.error<Int>(subclassed).subscribeFlowableDirect { }
            assertEquals(listOf<Throwable?>(failure, subclassed), reported)
            // The reported failure carries a suppressed throwable afterwards, which is how the
            // call point is attached to the original error.
            assertTrue(failure.suppressed.isNotEmpty())
        } finally {
            delegating.setDelegate(null)
        }
    }

    @Test
    fun liveUpdateCacheKeepsAnItemUntilACopyWithALaterTimestampArrives() {
        // onKeyUpdated does nothing here because only the stored items are checked.
        val cache = object : LiveUpdateCache<Stamped>() { override fun onKeyUpdated(key: String) = Unit }
        cache.upsertItems("k", listOf(Stamped("a", 5, "first")))
        // Neither copy replaces "first": one has the same timestamp 5, and the other has the older
        // 4.
        cache.upsertItems("k", listOf(Stamped("a", 5, "same time"), Stamped("a", 4, "older")))
        assertEquals(listOf("first"), cache.getItems("k").map { it.text })
        cache.upsertItems("k", listOf(Stamped("a", 6, "newer")))
        assertEquals(listOf("newer"), cache.getItems("k").map { it.text })
    }

    /**
     * Supplies the id and timestamp that Timed requires; text shows which copy the cache kept.
     */
    private data class Stamped(override val id: String, override val timestamp: Long, val text: String) : Timed
}
