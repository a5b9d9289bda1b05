package app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.analytics.ClientEventTracker
import app.config2.AppConfig2
import com.garlelia.android.crew.Application
import com.google.android.material.snackbar.Snackbar
import java.util.Timer
import java.util.TimerTask
import logging.LoggerProvider
import timing.TimeTickIntervals
import org.joda.time.DateTimeZone

/**
 * The crew base fragment abstract class just manages the tickers and sending events for screens.
 */
abstract class BaseFragment : Fragment() {

    private val localBroadcastManager: LocalBroadcastManager = LocalBroadcastManager.getInstance(Application.getInstance().applicationContext)

    /**
     * Read when the fragment is constructed and updated on time zone changes. getDeviceTimeZone and
     * resolveTimeZone return this value.
     */
    private var deviceDateTimeZone: DateTimeZone = DateTimeZone.getDefault()

    private val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Non-daemon timer. After cancel() in onDestroy it accepts no further tasks, so ticking cannot
     * restart on this instance.
     */
    private val timer: Timer = Timer("Base Fragment Time Tick", false)

    private var tickTask: TimerTask? = null

    private val timeZoneReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent == null) {
                return
            }

            val action = intent.action
            // Only time zone changes are handled. The zone passed on is read at delivery time, not
            // taken from deviceDateTimeZone.
            if (!action.isNullOrEmpty() && action == Intent.ACTION_TIMEZONE_CHANGED) {
                val dateTimeZone = DateTimeZone.getDefault()
                deviceDateTimeZone = dateTimeZone
                onTimeZoneChanged(dateTimeZone)
            }
        }
    }

    /**
     * Start this fragment's periodic ticker repeatedly at a constant rate.
     */

    private fun startTimeTicker() {
        // Cancels any earlier task first, so repeated starts leave a single task ticking.
        stopTicker()
        val task = TickTask()
        tickTask = task
        // Fixed-rate scheduling runs late executions back to back to catch up. Each run happens on
        // the timer thread.
        timer.scheduleAtFixedRate(task, TimeTickIntervals.DELAY, TimeTickIntervals.PERIOD)
    }

    /**
     * Tracks the page view for this screen.
     */
    private fun trackScreenView() {
        val screenName = javaClass.simpleName
        ClientEventTracker.Holder.getInstance()
            .trackPageView(
                getSession().getScopeTracker().getUser()?.id,
                getSession().getScopeTracker().getScopeId(),
                screenName
            )
    }


    @Suppress("MemberVisibilityCanPrivate")
    protected fun showSnackbar(@StringRes messageId: Int) {
        view?.let {
            Snackbar.make(it, messageId, Snackbar.LENGTH_SHORT).show()
        }
    }
    /**
     * Based on the should tick result, this will either start or have no effect on the ticker.
     */

    private fun startTickerIfNeeded() {
        if (shouldTick()) {
            startTimeTicker()
        }
    }

    /**
     * Stops the current ticker.
     */

    private fun stopTicker() {
        // Cancelling stops future runs, but a tick already posted to mainHandler can still call
        // onTick.
        tickTask?.cancel()
        tickTask = null
    }

    /**
     * Override this to set whether or not we should tick.
     */

    protected open fun shouldTick(): Boolean {
        return false
    }

    /**
     * This is called periodically only when the tick is started, otherwise it'll never actually tick.
     */

    protected open fun onTick() {}

    /**
     * When time zone changed, this is called to update the time zone in the fragment and if the fragment
     * needs to update any views, they can do this here.
     */

    protected open fun onTimeZoneChanged(newTimeZone: DateTimeZone) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ticker starts only if the subclass opts in through shouldTick. Only onDestroy stops
        // it, so it keeps ticking while the fragment is stopped.
        startTickerIfNeeded()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        stopTicker()
        // Cancelling the timer ends its thread. stopTicker runs first to drop the task reference.
        timer.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // A page view is recorded on every resume, under the runtime subclass's simple name.
        trackScreenView()
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
    }

    override fun onStart() {
        super.onStart()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED)

        val activity = this.activity
        // The receiver is registered on the host activity for the started period and unregistered
        // in onStop.
        activity?.registerReceiver(timeZoneReceiver, filter)
    }

    override fun onStop() {
        val activity = this.activity
        activity?.unregisterReceiver(timeZoneReceiver)
        super.onStop()
    }

    /**
     * Always prefer resolving the time zone rather than getting the zone directly.
     */

    @Suppress("MemberVisibilityCanPrivate")
    protected fun resolveTimeZone(requestedTimeZone: DateTimeZone?): DateTimeZone {
        // A null request falls back to the stored device zone.
        return requestedTimeZone ?: deviceDateTimeZone
    }

    /**
     * If a fragment uses arguments, it's a good idea to call this in the event that the arguments are
     * invalid.
     */

    protected fun reportInvalidBundle() {
        reportException(IllegalStateException("Invalid bundle for fragment"))
    }

    protected fun reportException(runtimeException: RuntimeException) {
        LoggerProvider.LOGGER.get().error(throwable = runtimeException)
    }

    protected fun getSession(): AppConfig2 {
        return AppConfig2.getInstance()
    }

    protected fun getDeviceTimeZone(): DateTimeZone {
        return deviceDateTimeZone
    }

    protected fun getMainHandler(): Handler {
        return mainHandler
    }

    private inner class TickTask : TimerTask() {
        override fun run() {
            // Hands each tick from the timer thread to the main thread, so onTick may touch views.
            mainHandler.post {
                onTick()
            }
        }
    }
}
