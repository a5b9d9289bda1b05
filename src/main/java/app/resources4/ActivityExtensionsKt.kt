package app.resources4

import android.app.Activity
import android.content.ContextWrapper
import android.content.Intent
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import app.links.LinkOpener

fun AppCompatActivity.showHomeAsUp() {
    supportActionBar?.setDisplayShowHomeEnabled(true)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)
}

fun Activity.getContentView(): ViewGroup {
    return this.findViewById(android.R.id.content)
}

/**
 * Log for activity lifecycle events
 *
 * @param lifeCyclePhase lifecycle method name, ie: "onCreate, onStop"...
 */
fun Activity.logLifecycle(lifeCyclePhase: String) {
    Log.d(TAG, String.format("CrewActivity lifecycle: %s.%s()", (javaClass.simpleName), lifeCyclePhase))
}

private const val TAG = "CrewActivity"

/**
 * applicationContext must implement LinkOpener, or the cast throws ClassCastException.
 */
fun Activity.openRouterLink(link: String) {
    (applicationContext as LinkOpener).openLink(this, link)
}

/**
 * Starts whatever the router opens for [link] through [resultLauncher], then passes the result to
 * [resultReceiver]. Only one receiver is held, so a second call before the first result arrives
 * replaces the first receiver.
 */
fun BaseActivity.openRouterLinkForResult(
    link: String,
    resultReceiver: (ActivityResult) -> Unit
) {
    val sourceActivity = this
    // Routes any activity started by the router through this activity's result launcher
    val callbackContext = object : ContextWrapper(sourceActivity) {
        override fun startActivity(intent: Intent) {
            // An intent without an explicit component is dropped, because the target class cannot
            // be rebuilt without it.
            val className = intent.component?.className ?: return
            // Only the component class and extras are carried over. The router's action, data and
            // flags are not copied.
            val targetIntent = Intent(sourceActivity, Class.forName(className))
            intent.extras?.let { targetIntent.putExtras(it) }
            sourceActivity.resultLauncher.launch(targetIntent)
        }
    }
    // Set before the link is opened, so the receiver is already in place when the launcher calls
    // back.
    this.resultReceiver = resultReceiver
    (applicationContext as LinkOpener).openLink(callbackContext, link)
}

/**
 * Launch an activity.  Catch any exceptions, if thrown, show snackbar on [view] with generic text.
 */
fun <T> ActivityResultLauncher<T>.launchOrShowError(input: T, view: View? = null): Unit? =
    try {
        // Returns Unit on success or when a snackbar was shown. Returns null when launching failed
        // and no [view] was given.
        launch(input)
    } catch (exception: Exception) {
        // TODO log this exception as an activity launching failure
        view?.showSnackbarWithDefault()
    }

/**
 * Start another Activity.  Catch any exceptions, if thrown, show snack bar with generic text.
 */
fun Activity.startActivitySafely(intent: Intent) {
    try {
        startActivity(intent)
    } catch (exception: Exception) {
        // TODO log this exception as an activity launching failure
        showSnackbar()
    }
}

/**
 * Start another Activity expecting a result of [requestCode].  Catch any exceptions, if thrown,
 * show snack bar with generic text.
 */
fun Activity.startActivityForResultSafely(intent: Intent, requestCode: Int) {
    try {
        startActivityForResult(intent, requestCode)
    } catch (exception: Exception) {
        // TODO log this exception as an activity launching failure
        showSnackbar()
    }
}
