package com.garlelia.android.crew.ui.share

import android.content.Intent
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J11: text shared into the app from another app (ACTION_SEND) opens the share screen holding that text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ShareContentTest {

    @Test
    fun sharedTextOpensTheShareScreen() {
        SignedIn.signIn()
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Menu for Friday")
        val resolved = Robolectric.setupActivity(android.app.Activity::class.java).packageManager.resolveActivity(send, 0)!!
        assertEquals(ShareContentActivity::class.java.name, resolved.activityInfo.name)
        send.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name)
        val screen = Robolectric.buildActivity(ShareContentActivity::class.java, send).setup().get()
        SignedIn.waitFor { screen.bindings.messageInput.text.toString() == "Menu for Friday" }
    }
}
