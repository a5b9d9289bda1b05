package com.garlelia.android.crew.ui.share

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric

/** Test steps the share tests share: text shared into the app, the share list's rows, what the stand-in holds. */
object ShareScreens {

    /** The records the stand-in holds under [name], copied under its lock (its maps change as it answers the app). */
    fun held(name: String): List<JSONObject> = synchronized(InstalledApplication.server) {
        val collections = InstalledApplication.server.javaClass.getDeclaredField("collections").apply { isAccessible = true }.get(InstalledApplication.server) as Map<*, *>
        ((collections[name] as Map<*, *>?)?.values ?: emptyList<Any>()).map { JSONObject(it.toString()) }
    }

    /** Text shared into the app from another app: the share screen the system resolves ACTION_SEND to, holding the text. */
    fun share(text: String): ShareContentActivity {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        val resolved = Robolectric.setupActivity(android.app.Activity::class.java).packageManager.resolveActivity(send, 0)!!
        assertEquals(ShareContentActivity::class.java.name, resolved.activityInfo.name)
        send.setClassName(resolved.activityInfo.packageName, resolved.activityInfo.name)
        val screen = Robolectric.buildActivity(ShareContentActivity::class.java, send).setup().get()
        SignedIn.waitFor { screen.bindings.messageInput.text.toString() == text }
        return screen
    }

    /** The share list's row that shows [name], laid out on screen. */
    fun rowShowing(screen: ShareContentActivity, name: String): View {
        val list = screen.bindings.messageList
        var row: View? = null
        SignedIn.waitFor(20) {
            list.measure(0, 0); list.layout(0, 0, 1000, 4000)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { views(it).any { v -> v is TextView && v.text.toString() == name } }
            row != null
        }
        return row!!
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
