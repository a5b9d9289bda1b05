package app.network2

import api.CrewError
import app.config2.AppConfig2
import app.config2.hasAccessToken
import chat.typing.LocalStore
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import io.crew.android.networking.error.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.ServerSocket

/** The error paths of the app's REST client: a refused session token signs the app out; a silent server times out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class OkHttpCrewClientErrorsTest {

    private val errors = mutableListOf<CrewError>()
    private val collect = object : LocalStore.ErrorCallback {
        override fun onError(error: CrewError) { errors.add(error) }
    }

    @Test
    fun aBadTokenSignsTheAppOutAndASilentServerTimesOut() {
        SignedIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app.hasAccessToken())
        // once the app has settled after sign-in (its push service registered the device), the server revokes the person's session
        SignedIn.waitFor(30) { runCatching { SignedIn.call("GET", "/users/${SignedIn.userId}/devices/${AppConfig2.getInstance().getDeviceId()}") }.isSuccess }
        InstalledApplication.server.revokeSessions(SignedIn.userId)
        assertEquals("", OkHttpCrewClient().getSync("/organizations/${SignedIn.organizationId}", collect))
        assertFalse(app.hasAccessToken()) // badToken: logged out, the caller hears nothing
        assertEquals(emptyList<CrewError>(), errors)

        // a server that takes the connection and never answers: OkHttp's read timeout, mapped to an UNKNOWN error
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent ->
            OkHttpCrewClient("http://localhost:${silent.localPort}", app as com.garlelia.android.crew.Application).getSync("/organizations", collect)
        }
        assertEquals(ErrorCode.UNKNOWN, errors.single().getCode())
        assertEquals(0, errors.single().getType())
        // OkHttp's own read deadline says "timeout", the socket's says "Read timed out": whichever fires first under load
        assertTrue(errors.single().getMessage(), Regex("timeout|Read timed out").matches(errors.single().getMessage()!!))
    }
}
