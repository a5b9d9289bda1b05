/*
 * Checks parseErrorString on a JSON error body and on plain text, and fromThrowable on a socket
 * timeout, reading back the code, message and type that each produces.
 */
package api

import io.crew.android.networking.error.ErrorCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.SocketTimeoutException

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CrewErrorsTest {

    @Test
    fun parsesTheServersErrorBodyAndKeepsTextThatIsNoJson() {
        // The JSON code string maps to an ErrorCode constant, and message and type are read as
        // given.
        val parsed = parseErrorString("""{"code":"invalidAccessCode","message":"Wrong code","type":401}""")
        assertEquals(ErrorCode.INVALID_ACCESS_CODE, parsed.getCode())
        assertEquals("Wrong code", parsed.getMessage())
        assertEquals(401, parsed.getType())

        // Text that is not JSON gives ErrorCode.UNKNOWN and keeps the whole text as the message.
        val raw = parseErrorString("Service Unavailable")
        assertEquals(ErrorCode.UNKNOWN, raw.getCode())
        assertEquals("Service Unavailable", raw.getMessage())
    }

    @Test
    fun aTimeoutIsAnUnknownErrorWithItsMessage() {
        val error = fromThrowable(SocketTimeoutException("timeout"))
        assertEquals(ErrorCode.UNKNOWN, error.errorCode)
        assertEquals("timeout", error.getMessage())
        // An error built from a thrown exception has no type, which reads back as 0.
        assertEquals(0, error.getType())
    }
}
