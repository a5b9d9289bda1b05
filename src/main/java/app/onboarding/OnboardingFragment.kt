package app.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import app.onboarding2.ActivityListener
import app.onboarding2.OnboardingListener
import com.garlelia.android.crew.navigation.OnboardingActivity
import com.garlelia.android.crew.navigation.OnboardingNavKey
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.common.WebPageActivity
import logging.LoggerProvider

/**
 * Base for onboarding screens. It reads the user, organization and event type from arguments.
 * Events are forwarded only when the host is an OnboardingActivity; any other host gets nothing.
 */
abstract class OnboardingFragment : Fragment() {

    companion object {
        private const val TAG = "OnbrdngFragment"
        private val logger = LoggerProvider.LOGGER.get()
    }

    /**
     * User profile id captured from the fragment's arguments.
     */
    open var currentUserId: String? = null

    /**
     * Organization id captured from the fragment's arguments.
     */
    open var currentOrganizationId: String? = null

    /**
     * Event type captured from the fragment's arguments.
     */
    private var eventType: String? = null

    /**
     * Logs with the concrete subclass name, e.g. "OnboardingFragment lifecycle:
     * <Subclass>.onResume()".
     */
    private fun logLifecycle(s: String) {
        logger.debug(
            String.format(
                "OnboardingFragment lifecycle: %s.%s()",
                javaClass.simpleName,
                s
            )
        )
    }

    /**
     * Needs an attached activity. When detached, activity is null and the !! throws
     * NullPointerException.
     */
    protected fun openWebPage(url: String, @StringRes titleTextResId: Int) {
        val context: Context? = activity
        val intent = Intent(context, WebPageActivity::class.java)
        val title = context!!.getString(titleTextResId)
        val extras: Bundle = WebPageActivity.buildBundle(url, title)
        intent.putExtras(extras)
        context.startActivity(intent)
    }

    override fun onAttach(context: Context) {
        logLifecycle("onAttach")
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logLifecycle("onCreate")
        super.onCreate(savedInstanceState)
        // A retained instance keeps the fields read below across configuration changes.
        retainInstance = true

        // With no arguments, all three fields stay null.
        val arguments = arguments
        if (arguments != null) {
            currentUserId = arguments.getString(OnboardingNavKey.CURRENT_USER_ID.key)
            currentOrganizationId = arguments.getString(OnboardingNavKey.CURRENT_ORGANIZATION_ID.key)
            // Goes through the open setter so a subclass override sees the argument value.
            setEventType(arguments.getString(OnboardingNavKey.EVENT_TYPE.key))
        }
    }

    override fun onDestroy() {
        logLifecycle("onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        logLifecycle("onPause")
        super.onPause()
    }

    override fun onResume() {
        logLifecycle("onResume")
        super.onResume()
    }

    override fun onStart() {
        logLifecycle("onStart")
        super.onStart()
    }

    override fun onStop() {
        logLifecycle("onStop")
        super.onStop()
    }

    protected fun attachToActivity() {
        val activity = activity
        if (activity is OnboardingActivity) {
            activity.removeFragment(this)
        }
    }

    /**
     * Notifies the containing [OnboardingActivity]'s [OnboardingDelegate] by
     * invoking the provided [ActivityListener].
     */
    protected fun notifyActivityListener(listener: ActivityListener) {
        // A null activity fails the is check, so a detached fragment skips the listener
        // silently. The same holds for reset and the onboarding listener below.
        val activity = activity
        if (activity is OnboardingActivity) {
            val delegate = activity.delegate
            listener.onDelegate(delegate)
        }
    }

    /**
     * Invokes [BaseCrewActivity.startActivityWithBundle] on the
     * containing activity with the provided class and bundle.
     */
    protected fun startCrewActivity(activityClass: Class<out Activity>, bundle: Bundle) {
        (activity as BaseCrewActivity?)!!.startActivityWithBundle(activityClass, bundle)
    }

    protected fun resetOnboardingState() {
        val activity = activity
        if (activity is OnboardingActivity) {
            val delegate = activity.delegate
            // Back to phone entry with the signed-in user and scope cleared.
            delegate.resumeWithStoredPhone()
        }
    }

    /**
     * Notifies the containing [OnboardingActivity]'s [OnboardingDelegate] by
     * invoking the provided [OnboardingListener].
     */
    protected fun notifyOnboardingListener(listener: OnboardingListener) {
        val activity = activity
        if (activity is OnboardingActivity) {
            val delegate = activity.delegate
            listener.onDelegate(delegate)
        }
    }

    open fun setEventType(eventType: String?) {
        this.eventType = eventType
    }
}
