package app.onboarding2

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.navigation.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * On the onboarding screens an empty phone number is answered with the phone entry's error, and a
 * code the server refuses with the code entry's "invalid code", which leaves the person there to retype.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SignInErrorsTest {

    @Test
    fun anEmptyNumberAndAWrongCodeShowTheirErrors() {
        val app = RuntimeEnvironment.getApplication()
        val screen = openOnboarding()
        fun dialogSays(id: Int): Dialog {
            var shown: Dialog? = null
            SignedIn.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.takeIf { d -> listOf(android.R.id.message, androidx.appcompat.R.id.alertTitle).any { d.findViewById<TextView>(it)?.text == app.getString(id) } }
                .also { shown = it } != null }
            return shown!!
        }
        // no number: no login session is asked for, the phone entry says so and stays
        val phone = screen.phoneEntry()
        phone.findViewById<View>(R.id.next_button).performClick()
        dialogSays(R.string.were_sorry_but_unknown_error_has_occurred).dismiss()
        assertTrue(screen.supportFragmentManager.fragments.last() is EnterPhoneNumberFragment)

        phone.findViewById<EditText>(R.id.phone_input).setText("5550112")
        phone.findViewById<View>(R.id.next_button).performClick()
        val pin = screen.shown(EnterPinFragment::class.java)
        // Laid out at 1080x1920, the code entry is a column: Back reads its word, the digit boxes lie under the instructions, the code field under them.
        screen.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        assertTrue(pin.findViewById<View>(R.id.back).width > 0 && pin.findViewById<View>(R.id.pin_container).top >= pin.findViewById<View>(R.id.subtitle).bottom
            && pin.findViewById<View>(R.id.input).top >= pin.findViewById<View>(R.id.pin_container).bottom)
        val sessionId = screen.supportFragmentManager.fragments.last().requireArguments().getString("loginSessionId")!!
        val code = InstalledApplication.server.accessCodeFor(sessionId)
        // a code one digit off: the server refuses it, the code entry says so and stays, the session lives on
        pin.findViewById<EditText>(R.id.input).setText(code.dropLast(1) + ((code.last() - '0' + 1) % 10))
        dialogSays(R.string.onboard_enter_code_invalid_code_title).dismiss()
        assertTrue(screen.supportFragmentManager.fragments.last() is EnterPinFragment)
        assertEquals(code, InstalledApplication.server.accessCodeFor(sessionId))
    }
}
