package app.onboarding2

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.navigation.OnboardingActivity
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/**
 * Opens the onboarding screen the launcher shows on a fresh install: Get started checks the service status
 * page named by the app config the app fetches from the server; phone entry offers the countries it ships.
 */
internal fun openOnboarding(): OnboardingActivity {
    val app = RuntimeEnvironment.getApplication()
    return Robolectric.buildActivity(OnboardingActivity::class.java,
        app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
}

/** The view of the onboarding step on top, once it is a [type]. */
internal fun <T : Fragment> OnboardingActivity.shown(type: Class<T>): View {
    var top: Fragment? = null
    SignedIn.waitFor { supportFragmentManager.fragments.lastOrNull().also { top = it }?.let { type.isInstance(it) } == true }
    return top!!.requireView()
}

/** Taps Get started: phone entry, once it shows the detected country. */
internal fun OnboardingActivity.phoneEntry(): View {
    shown(GetStartedFragment::class.java).findViewById<View>(R.id.progress_button).performClick()
    val entry = shown(EnterPhoneNumberFragment::class.java)
    SignedIn.waitFor { entry.findViewById<android.widget.TextView>(R.id.country_label).text.isNotEmpty() }
    return entry
}

/**
 * Signs a new person up from Get started: [country] picked from phone entry's list, [phone], the code the
 * server's "SMS" carries and a name, and a [position] in the box the profile step shows for it (only where the
 * organization lets members edit theirs); the step after the profile is then on top (the organization step for one in none).
 */
internal fun OnboardingActivity.signUp(phone: String, country: String? = "Germany +49", position: String? = null) {
    signIn(phone, country)
    val profile = shown(CreateProfileFragment::class.java)
    profile.findViewById<EditText>(R.id.first_name_input).setText("Grace Hopper")
    if (position != null) {
        SignedIn.waitFor { profile.findViewById<View>(R.id.last_name_input).isShown }
        profile.findViewById<EditText>(R.id.last_name_input).setText(position)
    }
    SignedIn.waitFor { profile.findViewById<View>(R.id.save_button).isEnabled }
    profile.findViewById<View>(R.id.save_button).performClick()
}

/** From Get started: [phone] (with [country] picked from phone entry's list, else the detected one) and the code the server's "SMS" carries. */
internal fun OnboardingActivity.signIn(phone: String, country: String? = null) {
    val entry = phoneEntry()
    // the person picks another country than the detected one from the list
    if (country != null) {
        entry.findViewById<View>(R.id.country_label).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val row = (0 until list.childCount).map { list.getChildAt(it) as android.widget.TextView }.first { it.text == country }
        list.performItemClick(row, list.getPositionForView(row), 0)
    }
    entry.findViewById<EditText>(R.id.phone_input).setText(phone)
    entry.findViewById<View>(R.id.next_button).performClick()
    // six digits submit by themselves
    val pin = shown(EnterPinFragment::class.java)
    val sessionId = supportFragmentManager.fragments.last().requireArguments().getString("loginSessionId")!!
    pin.findViewById<EditText>(R.id.input).setText(InstalledApplication.server.accessCodeFor(sessionId))
}

/** A person who signed up on their own phone (another person, or the person's old phone): named, with an organization; its id. */
internal fun organizationOf(phone: String, name: String, organization: String): String {
    SignedIn.signInOnServer(phone)
    val user = SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")
    SignedIn.call("PATCH", "/users/$user", JSONObject().put("profile", JSONObject().put("fullName", name)))
    return SignedIn.call("POST", "/organizations", JSONObject().put("name", organization)).getString("id")
}
