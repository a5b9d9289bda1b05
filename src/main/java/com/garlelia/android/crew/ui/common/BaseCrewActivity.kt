/*
 * Provides a base activity that gates its setup on a runnable state chosen by the subclass,
 * manages a shared header bar, and implements navigation, error and notification callbacks.
 * onCreate checks runnableState; only when it is RUNNABLE does it register the config receiver and
 * the event bus and create the permission requester, while DISMISS finishes and KICK_OUT sends the
 * user to onboarding. onStart and onStop pair a fixed-rate timer task with the application's enter
 * and exit calls, and each tick is posted to the application handler and passed to every listener.
 * Network monitoring runs between onResume and onPause, and onDestroy undoes what onCreate set up.
 * Header helpers built on findHeaderButton silently skip buttons the layout lacks.
 */
package com.garlelia.android.crew.ui.common

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.Dimension
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.analytics.ClientEventTracker
import api.CrewError
import api.fromThrowable
import app.base.Navigator
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.util.NetworkDetector
import app.config2.AppConfig2
import app.coworkers2.DeliveryExceptionScreen
import app.coworkers2.ComposeControlListener
import app.coworkers2.ResumeEvent
import app.events4.EventBus
import app.events3.EventBusHolder
import app.events3.FinishActivityEvent
import fonts.FontProvider
import io.crew.baseui.font.FontType
import logging.Logger
import logging.LoggerProvider
import app.analytics.ClientEventFlusher
import app.notification.NotificationDisplay
import org.joda.time.DateTimeZone
import permissions.PermissionRequester
import app.resources4.logLifecycle
import app.resources4.showHomeAsUp
import app.session.LogoutController
import com.squareup.otto.Subscribe
import timing.TimeTickIntervals
import app.util3.Clock
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.CopyOnWriteArrayList

abstract class BaseCrewActivity : AppCompatActivity(), DeliveryExceptionScreen, Navigator, NetworkDetector.NetworkStateListener {
  enum class HeaderActionButtonType {
    PRIMARY,
    SECONDARY,
    TERTIARY,
    PRIMARY_SEARCH,
    SECONDARY_SEARCH,
    TERTIARY_SEARCH,
  }

  /**
   * Outcome of the gate in runIfAllowed: RUNNABLE runs the guarded block, DISMISS finishes the
   * activity, and KICK_OUT hands off to the logout controller.
   */
  enum class RunnableState {
    RUNNABLE,
    DISMISS,
    KICK_OUT
  }

  private val logTag = "BaseCrewActivity"
  private val logger: Logger = LoggerProvider.LOGGER.get()

  /**
   * Re-read from the holder on each access, so register and unregister go to whatever bus the
   * holder returns at that moment.
   */
  private val eventBus: EventBus
    get() = EventBusHolder.getBus()

  private lateinit var logoutController: LogoutController
  private var networkDetector: NetworkDetector? = null
  private var timeTickTask: TimerTask? = null
  lateinit var permissionsPrompter: PermissionRequester
    private set
  /**
   * True only after onCreate registered this activity on the event bus, so onDestroy unregisters
   * only in that case.
   */
  private var needsRestore = false
  /**
   * Receives time ticks from the timer. Copy-on-write lets the handler thread iterate while other
   * code adds or clears listeners, without a ConcurrentModificationException.
   */
  protected val listeners: MutableList<ComposeControlListener> = CopyOnWriteArrayList()

  /**
   * Filled by the registerReceiver override, which records every non-null receiver registered
   * through this activity, configReceiver included.
   */
  private val receivers = ArrayList<BroadcastReceiver>()
  private val configReceiver = ConfigChangeReceiver()
  /**
   * A non-daemon timer thread shared by every TimeTickTask; onDestroy cancels it for good.
   */
  private val timeTickTimer = Timer("Time Tick", false)
  private val clock = Clock()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    logoutController = LogoutController()

    networkDetector = NetworkDetector(this)
    networkDetector?.setListener(this)

    // Evaluated once per onCreate. On DISMISS or KICK_OUT the receiver, the bus registration and
    // permissionsPrompter are all skipped, so permissionsPrompter stays uninitialized.
    runIfAllowed {
      @Suppress("DEPRECATION")
      val filter = IntentFilter().apply {
        addAction(Intent.ACTION_TIME_CHANGED)
        addAction(Intent.ACTION_TIMEZONE_CHANGED)
        addAction(Intent.ACTION_LOCALE_CHANGED)
      }
      registerReceiver(configReceiver, filter)
      // Registration lets the FinishActivityEvent subscriber below receive events; needsRestore
      // records it for onDestroy.
      eventBus.register(this@BaseCrewActivity)
      needsRestore = true
      permissionsPrompter = PermissionRequester(this@BaseCrewActivity)
      logLifecycle("onCreate")
    }
    showHomeAsUp()
  }

  private val subtitleView: TextView?
    get() = findViewById(R.id.header_subtitle)

  private val titleView: TextView?
    get() = findViewById(R.id.header_title)

  fun configureHeaderActionButton(
    headerActionButtonType: HeaderActionButtonType,
    @StringRes textRes: Int,
    textColorStateList: ColorStateList,
    @Dimension textSize: Int,
    textFont: Typeface,
    onClickListener: (View) -> Unit
  ) {
    // Sets the text and click listener first. If the button is missing, both calls return early
    // and nothing is styled.
    setHeaderActionButtonClick(headerActionButtonType, textRes, onClickListener)
    val buttonView = findHeaderButton(headerActionButtonType) ?: return
    buttonView.setTextColor(textColorStateList)
    // The size is in pixels. setHeaderActionButton passes getDimensionPixelSize, so a caller
    // passing sp or dp values would get the wrong size.
    buttonView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
    buttonView.typeface = textFont
  }

  override fun onDestroy() {
    logLifecycle("onDestroy")
    // configReceiver is registered only on the RUNNABLE path. In other states unregistering
    // throws, and the throw is logged here so teardown continues.
    try {
      this.unregisterReceiver(configReceiver)
    } catch (x: Exception) {
      logger.wtf("couldn't unregister receiver", logTag, x, false)
    }
    listeners.clear()
    timeTickTimer.cancel()
    // The listener is detached before monitoring stops, so no network callback reaches this
    // activity during teardown.
    networkDetector?.setListener(null)
    networkDetector?.stopMonitoring()
    networkDetector = null
    // Unregister only what onCreate registered; calling unregister for an object that was never
    // registered is avoided this way.
    if (needsRestore) {
      eventBus.unregister(this)
      needsRestore = false
    }

    try {
      super.onDestroy()
    } catch (xError: Exception) {
      logger.warning("Unable to call super.onDestroy", logTag, xError, true)
    }
  }

  fun enableHeaderButton(headerActionButtonType: HeaderActionButtonType) {
    setHeaderButtonEnabled(headerActionButtonType, true)
  }

  /**
   * Back goes through finishActivity, so a subclass that overrides finishActivity also changes
   * what back, the up button and DISMISS do.
   */
  override fun onBackPressed() {
    finishActivity()
  }

  /**
   * Subclasses override this to block entry. It is read again in onCreate and onStart, so its
   * value may change between them.
   */
  protected open val runnableState: RunnableState
    get() = RunnableState.RUNNABLE

  override fun onStart() {
    logLifecycle("onStart")
    try {
      // If the superclass start fails, the activity finishes and returns before onActivityEntered
      // and before the tick is scheduled.
      super.onStart()
    } catch (xError: Exception) {
      logger.error(throwable = xError)
      finish()
      return
    }

    runIfAllowed {
      // Called only in the RUNNABLE state, while onStop calls onActivityExited unconditionally.
      Application.getInstance().onActivityEntered(this)
      // The tick is only scheduled in the RUNNABLE state; onStop cancels it again.
      scheduleTimeTick()
    }
  }

  fun findHeaderButton(type: HeaderActionButtonType): TextView? {
    val viewId = when (type) {
      HeaderActionButtonType.PRIMARY -> R.id.header_primary_action_button
      HeaderActionButtonType.SECONDARY -> R.id.header_secondary_action_button
      HeaderActionButtonType.TERTIARY -> R.id.header_tertiary_action_button
      HeaderActionButtonType.PRIMARY_SEARCH -> R.id.search_header_primary_action_button
      HeaderActionButtonType.SECONDARY_SEARCH -> R.id.search_header_secondary_action_button
      HeaderActionButtonType.TERTIARY_SEARCH -> R.id.search_header_tertiary_action_button
    }
    // Null when the layout lacks the mapped view; the cast throws only when it is not a TextView.
    return findViewById<View>(viewId) as TextView?
  }

  /**
   * The tick is cancelled and the exit reported before super.onStop, so both happen even when the
   * superclass call throws.
   */
  override fun onStop() {
    logLifecycle("onStop")
    cancelTimeTick()
    Application.getInstance().onActivityExited(this)

    try {
      super.onStop()
    } catch (xError: Exception) {
      logger.warning("Unable to call super.onStop", logTag, xError, true)
      finish()
      return
    }
  }

  /**
   * Converts the exception to a [CrewError] and reports it via [onResult].
   */
  override fun showError(xError: Exception) {
    // onResult below ignores the error's content and always shows the generic unknown-error
    // notification.
    onResult(fromThrowable(xError))
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      // After handling up as back, the superclass result is still returned rather than true.
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
    if (receiver != null) receivers.add(receiver)
    return super.registerReceiver(receiver, filter)
  }

  override fun unregisterReceiver(receiver: BroadcastReceiver) {
    // super is called first, so if the receiver was never registered the throw leaves the list
    // unchanged.
    super.unregisterReceiver(receiver)
    receivers.remove(receiver)
  }

  fun unregisterAllReceivers() {
    // Calls the platform method directly, bypassing the override, so the receivers list keeps its
    // entries.
    for (receiver in receivers) super.unregisterReceiver(receiver)
  }

  /**
   * Posts the current time to the registered listeners on the application handler.
   */
  private inner class TimeTickTask : TimerTask() {
    /**
     * Runs on the timer thread. The time is read there, and notification is moved onto the
     * application handler so listeners are called on that handler's thread.
     */
    override fun run() {
      val handler: Handler = Application.getInstance().handler
      val time = clock.now()
      handler.post { notifyListeners(time) }
    }

    private fun notifyListeners(time: Long) {
      for (listener in listeners) listener.onTimeTick(time)
    }
  }

  /**
   * Receives time, time zone and locale changes of the device.
   */
  private inner class ConfigChangeReceiver : BroadcastReceiver() {
    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent?) {
      if (intent == null) {
        logger.debug("onReceive: no intent")
        return
      }
      val action = intent.action
      if (action == null || action.isEmpty()) {
        logger.debug("onReceive: no action")
        return
      }
      when (action) {
        // Passes the zone that Joda currently reports as its default.
        Intent.ACTION_TIMEZONE_CHANGED -> onTimeZoneChanged(DateTimeZone.getDefault())

        // Passes the wall-clock time read at receipt. The default onTimeSet restarts the tick so
        // it runs from the new clock.
        Intent.ACTION_TIME_CHANGED -> onTimeSet(System.currentTimeMillis())

        Intent.ACTION_LOCALE_CHANGED -> onLocaleChanged()

        else -> logger.debug("onReceive: ignoring unknown action: $action")
      }
    }
  }

  override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
    // ignore the menu button
    return if (keyCode == KeyEvent.KEYCODE_MENU) true else super.onKeyDown(keyCode, event)
  }

  /**
   * A throw during dispatch is logged and the event reported as not handled (false) instead of
   * crashing the activity.
   */
  override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
    return try {
      super.dispatchTouchEvent(ev)
    } catch (xError: Exception) {
      logger.error(
        "dispatchTouchEvent exception ",
        logTag,
        xError, false
      )
      false
    }
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray
  ) {
    // The requester gets first chance at the result. Only results it reports as unhandled reach
    // the superclass. This relies on the RUNNABLE path having initialized permissionsPrompter.
    val isHandled: Boolean = permissionsPrompter.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (isHandled) return
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
  }

  /**
   * Finishes this activity when a [FinishActivityEvent] is posted.
   */
  @Subscribe
  fun on(event: FinishActivityEvent) {
    finish()
  }

  /**
   * Called when the device time zone changes.
   */
  protected open fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
    // no-op
  }

  /**
   * The device time changed, restart the time tick
   */
  @CallSuper
  protected open fun onTimeSet(time: Long) {
    scheduleTimeTick()
  }

  /**
   * The device locale changed; a stub for subclasses
   */
  protected open fun onLocaleChanged() {
    // no-op
  }

  fun showBackButtonDefault() {
    showBackButton(R.id.header_back_action_button)
  }

  fun setHeaderActionButton(
    type: HeaderActionButtonType,
    context: Context,
    @StringRes textRes: Int,
    onClickListener: (View) -> Unit
  ) {
    val textSize = context.resources.getDimensionPixelSize(R.dimen.medium_text_size)
    val typeface = FontProvider.getInstance().getTypeface(context, FontType.ROBOTO_REGULAR)
    // If the color state list resolves to null the method returns before configuring anything, so
    // the button keeps its old text and listener.
    val textColor: ColorStateList = ContextCompat.getColorStateList(context, R.color.toolbar_text_selector) ?: return
    configureHeaderActionButton(type, textRes, textColor, textSize, typeface, onClickListener)
  }

  fun showBackButton(@IdRes viewId: Int) {
    // The layout must contain this id; a missing view makes the visibility assignment throw.
    val backButtonView = findViewById<View>(viewId)
    backButtonView.visibility = View.VISIBLE
    backButtonView.setOnClickListener { onBackPressed() }
  }

  open fun showCanceledNotification() {
    showNotification(R.string.canceled, NotificationIconType.INFO)
  }

  fun setBackButtonClose() {
    val backButton = findViewById<TextView>(R.id.header_back_action_button)
    backButton.text = getString(R.string.crew_close)
    showBackButton(R.id.header_back_action_button)
  }

  fun setHeaderTitleStyle(style: Int) {
    // Keeps the current typeface family and applies only the style, for example Typeface.BOLD.
    titleView?.setTypeface(titleView?.typeface, style)
  }

  fun setBackButtonStyle(style: Int) {
    val backButtonView = findViewById<TextView>(R.id.header_back_action_button)
    backButtonView.visibility = View.VISIBLE
    backButtonView.setTypeface(backButtonView.typeface, style)
    backButtonView.setOnClickListener { onBackPressed() }
  }

  protected fun getNetworkType(): NetworkDetector.NetworkType? = networkDetector?.getCurrentNetworkType()

  /**
   * Dispatches on runnableState once per call; the block runs only in the RUNNABLE case.
   */
  private fun runIfAllowed(block: () -> Unit) {
    when (runnableState) {
      /**
       * This indicates that the user can be inside that activity.
       */
      RunnableState.RUNNABLE -> block()
      /**
       * This indicates that the activity is not in a valid state and should be dismissed.
       */
      RunnableState.DISMISS -> finishActivity()
      /**
       * This indicates that the user is in an invalid state and should be logged out.
       */
      RunnableState.KICK_OUT -> logoutController.goToOnboarding()
    }
  }

  fun disableHeaderButton(headerActionButtonType: HeaderActionButtonType) {
    setHeaderButtonEnabled(headerActionButtonType, false)
  }

  /**
   * Is this activity destroyed or finishing?
   *
   * @return true if so
   */
  override fun isActivityGone(): Boolean =
    isDestroyed || isFinishing

  private fun cancelTimeTick() {
    if (timeTickTask != null) {
      // A cancelled TimerTask cannot be scheduled again, which is why scheduleTimeTick always
      // creates a new one.
      timeTickTask!!.cancel()
      timeTickTask = null
    }
  }

  private fun scheduleTimeTick() {
    // Cancelling first leaves at most one task active; calling this twice, as onStart followed by
    // onTimeSet does, does not double the tick rate.
    cancelTimeTick()
    val task = TimeTickTask()
    timeTickTask = task
    timeTickTimer.scheduleAtFixedRate(task, TimeTickIntervals.DELAY, TimeTickIntervals.PERIOD)
  }

  override fun onPause() {
    logLifecycle("onPause")
    // Monitoring pauses whenever the activity leaves the foreground; onResume restarts it.
    networkDetector?.stopMonitoring()
    try {
      super.onPause()
    } catch (xError: Exception) {
      logger.warning("Unable to stall super.onPause", logTag, xError, true)
      finish()
    }
  }

  protected val session: AppConfig2
    get() = AppConfig2.getInstance()

  override fun onResume() {
    logLifecycle("onResume")
    try {
      super.onResume()
    } catch (xError: Exception) {
      logger.warning("Unable to call super.onResume", logTag, xError, true)
      finish()
      return
    }
    // Reached only when super.onResume succeeded; after onDestroy the detector is null and these
    // calls do nothing.
    networkDetector?.startMonitoring()
    // A new ResumeEvent is posted on every resume, whatever the runnable state.
    eventBus.post(ResumeEvent())

    reportScreenView()
  }

  private fun reportScreenView() {
    // The page name is the runtime class, so each subclass reports under its own simple name.
    val name = this.javaClass.simpleName
    // The user id and scope id are passed as null when the scope tracker has none.
    ClientEventTracker.Holder.getInstance().trackPageView(session.getScopeTracker().getUser()?.id, session.getScopeTracker().getScope()?.scopeId, name)
  }

  open fun shareText(textToShare: String) {
    try {
      val intent = Intent()
      intent.action = Intent.ACTION_SEND
      intent.putExtra(Intent.EXTRA_TEXT, textToShare)
      intent.type = "text/plain"
      // If no app handles the send, the failure is logged and passed to showError, which shows the
      // generic error.
      startActivity(intent)
    } catch (xError: Exception) {
      logger.warning("Unable to navigateToShare", logTag, xError, true)
      showError(xError)
    }
  }

  /**
   * This method, showDialog and showAlert all open WebPageActivity with the same url and title
   * extras; they differ only in whether those values arrive as strings or resource ids.
   */
  override fun showMessageWithTitle(url: String, @StringRes titleRes: Int) {
    val bundle = Bundle()
    bundle.putString("url", url)
    bundle.putString("title", getString(titleRes))
    startActivityWithBundle(WebPageActivity::class.java, bundle)
  }

  /**
   * Opens a [WebPageActivity] showing the passed in URL.
   *
   * @param url - the URL to display
   * @param title - the title of the page
   */
  override fun showDialog(url: String, title: String) {
    val bundle = Bundle()
    bundle.putString("url", url)
    bundle.putString("title", title)
    startActivityWithBundle(WebPageActivity::class.java, bundle)
  }

  override fun showToast(url: String) {
    val i = Intent(Intent.ACTION_VIEW)
    i.data = Uri.parse(url)
    // Unlike the navigation helpers, this call has no catch, so a missing handler for the URI
    // propagates to the caller.
    startActivity(i)
  }

  override fun startActivityWithBundle(activityClass: Class<out Activity>, bundle: Bundle) {
    try {
      val intent = Intent(this, activityClass)
      intent.putExtras(bundle)
      startActivity(intent)
    } catch (xError: Exception) {
      logger.warning("Unable to navigateToActivity", logTag, xError, true)
    }
  }

  protected fun reportInvalidBundle() {
    // The exception is created only to carry a message and stack trace to the logger; it is never
    // thrown.
    val x: Exception = IllegalStateException("Invalid bundle for activity")
    LoggerProvider.LOGGER.get().error(throwable = x)
  }

  protected fun reportActivityInitFailure() {
    val x: Exception = IllegalStateException("Critical activity fields failed to initialize during activity creation")
    LoggerProvider.LOGGER.get().error(throwable = x)
  }

  protected fun reportMissingData() {
    logger.info("Missing required data")
  }

  private fun setHeaderButtonEnabled(headerActionButtonType: HeaderActionButtonType, enabled: Boolean) {
    val buttonView = findHeaderButton(headerActionButtonType) ?: return
    buttonView.isEnabled = enabled
  }

  override fun closeActivity() {
    finish()
    // Passing zero for both animations makes the activity close with no transition.
    overridePendingTransition(0, 0)
  }

  override fun showMessage(@StringRes textRes: Int) {
    val text = getString(textRes)
    // Routes the resolved string into the share chooser rather than onto the screen.
    shareText(text)
  }

  override fun startIntentForResult(intent: Intent, requestCode: Int) {
    try {
      startActivityForResult(intent, requestCode)
    } catch (xError: Exception) {
      logger.warning("Unable to navigateToActivity", logTag, xError, true)
    }
  }

  override fun startActivityWithIntentForResult(
    activityClass: Class<out Activity>,
    intent: Intent,
    requestCode: Int
  ) {
    try {
      // setClass changes the caller's intent object, replacing any component it already named.
      intent.setClass(this, activityClass)
      startActivityForResult(intent, requestCode)
    } catch (xError: Exception) {
      logger.warning("Unable to navigateToActivity", logTag, xError, true)
    }
  }

  override fun startActivityWithBundleForResult(
    activityClass: Class<out Activity>,
    bundle: Bundle, requestCode: Int
  ) {
    try {
      val intent = Intent(this, activityClass)
      intent.putExtras(bundle)
      startActivityForResult(intent, requestCode)
    } catch (xError: Exception) {
      logger.warning("Unable to navigateToActivity", logTag, xError, true)
    }
  }

  open fun navigateWithIntent(intent: Intent) {
    try {
      startActivity(intent)
    } catch (xError: Exception) {
      logger.warning("Unable to navigateToActivity", logTag, xError, true)
    }
  }

  open fun navigateForResult(activityClass: Class<out Activity>, requestCode: Int) {
    try {
      startActivityForResult(Intent(this, activityClass), requestCode)
    } catch (xError: Exception) {
      logger.warning("Unable to navigateToActivity", logTag, xError, true)
    }
  }

  /**
   * Finishes this activity.
   */
  override fun finishActivity() {
    finish()
  }

  override fun finishWithResult(resultCode: Int, intent: Intent) {
    // The result must be set before finishing, or the caller would not receive it.
    setResult(resultCode, intent)
    finishActivity()
  }

  override fun openActivity(activityClass: Class<out Activity>) {
    try {
      val intent = Intent(this, activityClass)
      startActivity(intent)
    } catch (xError: Exception) {
      logger.warning("Unable to navigateToActivity", logTag, xError, true)
    }
  }

  override fun showAlert(@StringRes urlRes: Int, @StringRes titleRes: Int) {
    val bundle = Bundle()
    bundle.putString("url", getString(urlRes))
    bundle.putString("title", getString(titleRes))
    startActivityWithBundle(WebPageActivity::class.java, bundle)
  }

  fun setHeaderTitleRes(@StringRes textRes: Int) {
    titleView?.setText(textRes)
  }

  fun setHeaderTitleLine(@StringRes textRes: Int) {
    val actionLayout = findViewById<View>(R.id.header_action_button_layout)
    // Hiding the action buttons and clearing ellipsize gives the title the full header width
    // without truncation.
    actionLayout?.visibility = View.GONE
    titleView?.ellipsize = null
    titleView?.setText(textRes)
  }

  fun setHeaderSubtitle(subtitle: String?) {
    subtitleView?.text = subtitle
    // A null subtitle hides the view; any non-null value shows it, so an empty string leaves a
    // visible but blank subtitle.
    subtitle?.let { subtitleView?.visibility = View.VISIBLE } ?: kotlin.run { subtitleView?.visibility = View.GONE }
  }

  fun setHeaderTitleText(text: String?) {
    titleView?.text = text
  }

  fun hideBackButton() {
    val backButton = findViewById<TextView>(R.id.header_back_action_button)
    backButton.visibility = View.GONE
  }

  fun setHeaderActionButtonClick(
    headerActionButtonType: HeaderActionButtonType,
    @StringRes textRes: Int,
    onClickListener: (View) -> Unit
  ) {
    val buttonView = findHeaderButton(headerActionButtonType) ?: return
    buttonView.setText(textRes)
    buttonView.setOnClickListener { onClickListener(it) }
  }

  fun hideHeaderButton(headerActionButtonType: HeaderActionButtonType) {
    setHeaderButtonVisibility(headerActionButtonType, View.GONE)
  }

  fun showHeaderButton(headerActionButtonType: HeaderActionButtonType) {
    setHeaderButtonVisibility(headerActionButtonType, View.VISIBLE)
  }

  private fun setHeaderButtonVisibility(
    headerActionButtonType: HeaderActionButtonType,
    visibility: Int
  ) {
    val buttonView = findHeaderButton(headerActionButtonType) ?: return
    buttonView.visibility = visibility
  }

  override fun onNetworkTypeChanged(networkType: NetworkDetector.NetworkType) {
    // Forwards the detector's change notification to the client event flusher.
    ClientEventFlusher.Holder.getInstance().onNetworkTypeChanged(networkType)
  }

  override fun showNotification(@StringRes textRes: Int, iconType: NotificationIconType) {
    NotificationDisplay.showMessage(this, textRes, iconType)
  }

  override fun showNotificationWithArgument(
    @StringRes textRes: Int,
    iconType: NotificationIconType,
    argument: String
  ) {
    NotificationDisplay.showMessageWithArgument(this, iconType, textRes, argument)
  }

  override fun showNotificationWithArguments(
    @StringRes textRes: Int,
    iconType: NotificationIconType,
    argument1: String,
    argument2: String
  ) {
    NotificationDisplay.showMessageWithArguments(this, iconType, textRes, argument1, argument2)
  }

  override fun onResult(xError: CrewError) {
    // Every CrewError, whatever its kind, ends in this same generic notification.
    NotificationDisplay.showUnknownError(this)
  }

  protected fun getContext(): Context = this
}
