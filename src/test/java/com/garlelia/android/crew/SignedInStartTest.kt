package com.garlelia.android.crew

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** With a session, the launcher screen hands on to the home shell, which shows its tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SignedInStartTest {

    @Test
    fun launcherOpensTheHomeShell() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        SignedIn.waitFor { home.supportFragmentManager.fragments.isNotEmpty() }
        assertTrue(home.bindings.tabLayout.tabCount > 0)
    }
}
