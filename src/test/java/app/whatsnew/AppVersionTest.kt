/*
 * Checks that a version string parses to its major and minor pair with the patch ignored, and that
 * a string without a numeric minor gives null. It also checks that a fresh application with no
 * recorded version does not count as an upgrade.
 */
package app.whatsnew

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AppVersionTest {

    @Test
    fun onlyMajorAndMinorCountAndAnUnknownVersionIsNoUpgrade() {
        assertEquals(4 to 10, "4.10.2".parseVersion())
        assertNull("4".parseVersion())
        assertNull("4.x".parseVersion())

        // Nothing recorded yet: what's new is not shown.
        assertFalse(RuntimeEnvironment.getApplication().isUpgrade())
    }
}
