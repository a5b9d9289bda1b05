package com.garlelia.android.crew

import android.content.Intent
import android.os.Looper
import androidx.fragment.app.Fragment
import app.config2.AppConfig2
import app.databinding2.HomeTabItemBinding
import api.CrewError
import app.config2.getAccessToken
import app.model.User
import app.scope.CrewScope
import chat.typing.JsonSerializers
import com.garlelia.android.crew.auth.LoginManager
import com.garlelia.android.crew.navigation.OnboardingActivity
import io.crew.home.home.HomeActivity2
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * Test helper: a session as a person makes it. The app, on InstalledApplication's stand-in server, signs in
 * through LoginManager with the code the server's "SMS" carries, and the organization the person
 * created on the server becomes the app's scope. Jobs then open their screens from the launcher.
 */
object SignedIn {

    lateinit var userId: String
    lateinit var organizationId: String
    private lateinit var authorization: String

    fun signIn(phone: String = "5550100", organizationName: String = "Corner Cafe", admin: Boolean = true) {
        val server = InstalledApplication.server
        val config = AppConfig2.getInstance()
        config.setCountryDialCode("1")
        config.setString("phoneNumber", phone)
        val login = LoginManager()
        var sessionId: String? = null
        login.login(object : LoginManager.LoginCallback {
            override fun onSuccess(loginSessionId: String) { sessionId = loginSessionId }
            override fun onFailure(crewError: CrewError) = throw AssertionError(crewError.toString())
            override fun onMissingCredentials() = throw AssertionError("missing credentials")
            override fun onErrorWithSession(loginSessionId: String, crewError: CrewError) = throw AssertionError(crewError.toString())
        }) {}
        waitFor { sessionId != null }
        var verified = false
        login.verifyAccessCode(sessionId!!, server.accessCodeFor(sessionId)!!, object : LoginManager.VerificationCallback {
            override fun onVerified(isNewUser: Boolean) { verified = true }
            override fun onError(crewError: CrewError) = throw AssertionError(crewError.toString())
            override fun onMissingInput() = throw AssertionError("missing input")
        }) {}
        waitFor { verified }
        userId = config.scopeTracker.getUser()!!.id
        authorization = "CREW " + config.getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        // The name as the create-profile step saves it (the server marks the profile done): on the server and in the session.
        val profile = call("PATCH", "/users/$userId", JSONObject().put("profile", JSONObject().put("fullName", "Ada Lovelace")))
        config.scopeTracker.setUser(JsonSerializers.gson.fromJson(profile.toString(), User::class.java))
        organizationId = call("POST", "/organizations", JSONObject().put("name", organizationName)).getString("id")
        // The server keeps the creator's membership (an admin's); a person who is no admin has it changed.
        if (!admin) {
            val memberships = call("GET", "/login/essentials").getJSONArray("memberships")
            val membership = (0 until memberships.length()).map { memberships.getJSONObject(it) }
                .first { it.getJSONObject("organizationId").getString("id") == organizationId }
            call("PATCH", "/memberships/" + membership.getString("id"), JSONObject().put("isAdmin", false))
        }
        config.scopeTracker.setScope(CrewScope.OrganizationScope(organizationId))
    }

    /** Signs [phone] in on the server alone, as another person's device does: [call] then acts as them. */
    fun signInOnServer(phone: String) {
        authorization = ""
        val sessionId = call("POST", "/login", JSONObject().put("countryCode", "1").put("phone", phone)).getString("loginSessionId")
        val answer = call("POST", "/login/$sessionId/verification", JSONObject().put("accessCode", InstalledApplication.server.accessCodeFor(sessionId)))
        authorization = "CREW " + answer.getJSONObject("credentials").getString("credentialId") + "." +
            answer.getJSONObject("credentials").getString("accessToken")
    }

    /**
     * The launcher screen as a device opens it; with a session it hands on to the screen it starts
     * next (the home shell), which opens here in turn.
     */
    fun openHome(): HomeActivity2 {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java, launch).setup().get()
        var next: Intent? = null
        waitFor { shadowOf(screen).nextStartedActivity?.also { next = it }?.component != null }
        assertEquals(HomeActivity2::class.java.name, next!!.component!!.className)
        return Robolectric.buildActivity(HomeActivity2::class.java, next).setup().get()
    }

    /** Selects the home shell's tab whose label reads [label], once it shows, and returns every fragment the home then holds, nested ones included. */
    fun selectTab(home: HomeActivity2, label: String): () -> List<Fragment> {
        val tabs = home.bindings.tabLayout
        waitFor { (0 until tabs.tabCount).any { (tabs.getTabAt(it)!!.tag as HomeTabItemBinding?)?.label?.text.toString() == label } }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { (it.tag as HomeTabItemBinding).label.text.toString() == label }.select()
        fun all(fs: List<Fragment>): List<Fragment> = fs.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        return { all(home.supportFragmentManager.fragments) }
    }

    /** A call to the stand-in server as the signed-in person, as another device of theirs makes it. */
    /** The home shell's calendar tab, selected, once its fragment has a view. */
    fun calendarTab(home: HomeActivity2): io.crew.home.calendar.CalendarFragment {
        waitFor { home.bindings.tabLayout.tabCount > 2 }
        home.bindings.tabLayout.getTabAt(2)!!.select()
        var calendar: io.crew.home.calendar.CalendarFragment? = null
        waitFor { calendar = home.supportFragmentManager.fragments.filterIsInstance<io.crew.home.calendar.CalendarFragment>().firstOrNull(); calendar?.view != null }
        return calendar!!
    }

    fun call(method: String, path: String, body: JSONObject? = null): JSONObject {
        val request = Request.Builder().url(InstalledApplication.server.url() + path).header("Authorization", authorization)
            .method(method, body?.toString()?.toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { response ->
            val text = response.body!!.string()
            if (!response.isSuccessful) throw AssertionError("$method $path: ${response.code} $text")
            return if (text.startsWith("{")) JSONObject(text) else JSONObject()
        }
    }

    /**
     * Runs the main looper until [done] holds; the app's work runs on its own threads too. The machines are shared and
     * may be busy with other test JVMs, so the wait allows three times [seconds] before it gives up.
     */
    fun waitFor(seconds: Long = 10, done: () -> Boolean) {
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds * 3)
        while (!done()) {
            if (System.nanoTime() > end) throw AssertionError("timed out")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
