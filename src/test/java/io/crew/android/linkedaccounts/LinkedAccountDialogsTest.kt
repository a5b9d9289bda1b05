/*
 * Checks the unlink confirmation from LinkedAccountDialogs.createUnlinkDialog. Its positive action
 * returns the very object it was given, and its cancel side shows the app's cancel string with no
 * action.
 */
package io.crew.android.linkedaccounts

import com.garlelia.android.crew.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LinkedAccountDialogsTest {

    @Test
    fun unlinkConfirmationHandsBackTheUnlinkActionAndCancelDoesNothing() {
        val resources = RuntimeEnvironment.getApplication().resources
        // A bare object lets assertSame tell the same instance apart from any equal value.
        val unlink = Any()
        val dialog = LinkedAccountDialogs.createUnlinkDialog("Ann", "Acme", unlink, resources)

        assertSame(unlink, dialog.positiveAction!!.invoke(null))
        assertEquals(resources.getString(R.string.cancel), dialog.negativeText)
        assertNull(dialog.negativeAction)
    }
}
