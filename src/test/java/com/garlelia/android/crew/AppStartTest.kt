package com.garlelia.android.crew

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.onboarding2.GetStartedFragment
import com.garlelia.android.crew.navigation.OnboardingActivity
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/**
 * The app's start as a device makes it: Robolectric builds the manifest's Application (its real
 * onCreate runs; InstalledApplication), the stand-in server from stubs/ is the backend, and the manifest's launcher
 * activity opens. tools/start.sh runs this class and shows what it writes to target/first-screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AppStartTest {

    @Test
    fun startsTheApplicationAndShowsTheFirstOnboardingStep() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, Application.getInstance())
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val root = screen.window.decorView
        val tree = StringBuilder().also { dump(root, "", it) }.toString()
        val out = File("target/first-screen").apply { mkdirs() }
        File(out, "view-tree.txt").writeText(tree)
        println("First screen: ${screen.javaClass.name}\n$tree")

        // With no session the first onboarding step is shown.
        assertTrue(screen.supportFragmentManager.fragments.any { it is GetStartedFragment })
        assertTrue(tree.contains("\"Get started\""))
    }

    private fun dump(view: View, indent: String, out: StringBuilder) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append(indent).append(view.javaClass.simpleName)
        if (id != null) out.append(" #").append(id)
        if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text).append('"')
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), "$indent  ", out)
    }
}
