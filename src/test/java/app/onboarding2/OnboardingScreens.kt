package app.onboarding2

import android.view.View
import androidx.fragment.app.Fragment
import app.config2.AppConfig2
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.navigation.OnboardingActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Opens the onboarding screen the launcher shows, with the app config a device keeps from the server: Get
 * started checks the service status page it names (unreachable here, which counts as "not down"); phone
 * entry offers its countries.
 */
internal fun openOnboarding(): OnboardingActivity {
    val app = RuntimeEnvironment.getApplication()
    AppConfig2.getInstance().setAppConfig("{\"serviceStatus\":{\"url\":\"https://127.0.0.1:1/status\"}," +
        "\"allowedCountries\":[{\"dialingCode\":\"1\",\"country\":\"United States\",\"iso2Code\":\"US\"}]}")
    return Robolectric.buildActivity(OnboardingActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
}

/** The view of the onboarding step on top, once it is a [type]. */
internal fun <T : Fragment> OnboardingActivity.shown(type: Class<T>): View {
    var top: Fragment? = null
    SignedIn.waitFor { supportFragmentManager.fragments.lastOrNull().also { top = it }?.let { type.isInstance(it) } == true }
    return top!!.requireView()
}
