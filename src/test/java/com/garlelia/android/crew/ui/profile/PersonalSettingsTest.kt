package com.garlelia.android.crew.ui.profile

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.config2.AppConfig2
import app.databinding.TitleDescriptionBinding
import app.drawer.DrawerFragment
import com.garlelia.android.crew.profile.devices.ManageDevicesActivity
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.json.JSONObject
import java.util.concurrent.Executors
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The drawer's settings entry opens the personal settings, whose version row reads the installed version; choosing "Wi-Fi only" downloads is saved on the server;
 * manage devices lists the person's two devices, and the other one tapped and confirmed is removed on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PersonalSettingsTest {

    @Test
    fun mediaDownloadChoiceIsSaved() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        // The person's user reaches the database as a change the server makes to it streams in.
        val users = appDatabase().userDao()
        SignedIn.waitFor(30) {
            SignedIn.call("PATCH", "/users/${SignedIn.userId}", JSONObject().put("lastName", "Lovelace"))
            Thread.sleep(300)
            Executors.newSingleThreadExecutor().submit<Any?> { users.findById(SignedIn.userId) }.get() != null
        }
        val drawer = DrawerFragment()
        drawer.show(home.supportFragmentManager, "drawer")
        SignedIn.waitFor { drawer.view != null }
        drawer.bindings.settings.performClick()
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(home).nextStartedActivity?.also { next = it }?.component != null }
        val settings = Robolectric.buildActivity(PersonalSettingsActivity::class.java, next).setup().get()
        // laid out on a phone's screen, the Log out row has its height on the screen
        val logout = settings.findViewById<View>(R.id.user_settings_logout)
        settings.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        val at = IntArray(2).also { logout.getLocationInWindow(it) }
        assertTrue("Log out at y${at[1]}, ${logout.height} high", logout.height > 0 && at[1] + logout.height <= 1920)
        // the version row names the installed version
        assertEquals(settings.getString(R.string.version_append, "8.6.5 (1607)"),
            settings.findViewById<View>(R.id.user_settings_version).findViewById<android.widget.TextView>(R.id.title_text_view).text.toString())
        val row = settings.findViewById<GeneralOptionViewWithStatus>(R.id.user_settings_download_media)
        var dialog: AlertDialog? = null
        SignedIn.waitFor {
            row.findViewById<android.view.View>(R.id.option_general_container).performClick()
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.also { dialog = it } != null
        }
        dialog!!.listView.performItemClick(null, 1, 1)
        dialog!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/users/${SignedIn.userId}").toString().contains("WIFI_ONLY") }

        // this device registers when its push service hands the app a token; the person's tablet registered too
        SignedIn.call("POST", "/users/${SignedIn.userId}/devices", JSONObject().put("deviceId", "tablet-1").put("name", "Kitchen tablet").put("deviceType", "ANDROID"))
        SignedIn.waitFor(30) { runCatching { SignedIn.call("GET", "/users/${SignedIn.userId}/devices/${AppConfig2.getInstance().getDeviceId()}") }.isSuccess }
        settings.findViewById<View>(R.id.user_settings_manage_devices).performClick()
        SignedIn.waitFor { shadowOf(settings).nextStartedActivity?.also { next = it }?.component != null }
        val devices = Robolectric.buildActivity(ManageDevicesActivity::class.java, next).setup().get()
        val list = devices.bindings.recyclerView
        val rows = { devices.window.decorView.apply { measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }; (0 until list.childCount).map { list.getChildAt(it) } }
        SignedIn.waitFor { rows().size == 2 }
        // laid out at 1080x1920, the list fills the screen under the bar (it keeps its size as devices arrive)
        assertEquals(devices.findViewById<View>(android.R.id.content).height, list.bottom)
        // each row shows the device's name above its type
        val tablet = rows().first { (DataBindingUtil.getBinding<ViewDataBinding>(it) as TitleDescriptionBinding).titleText.text == "Kitchen tablet" }
        val (type, name) = (DataBindingUtil.getBinding<ViewDataBinding>(tablet) as TitleDescriptionBinding).let { it.descriptionText to it.titleText }
        assertTrue("'${name.text}' ${name.left},${name.top}-${name.right},${name.bottom}; '${type.text}' at ${type.left},${type.top}", type.text.isNotEmpty() && type.width > 0 && name.width > 0 && type.top >= name.bottom)
        tablet.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/users/${SignedIn.userId}/devices/tablet-1") }.isFailure }
    }

    /** The database of the app this test started (the app's own singletons may still hold an earlier test's). */
    private fun appDatabase() = com.garlelia.android.crew.Application.getInstance().component.let { c ->
        c.javaClass.getDeclaredField("provideCrewDatabaseProvider").apply { isAccessible = true }.get(c) as javax.inject.Provider<*>
    }.get() as io.crew.android.persistence.sqlite.CrewDatabase
}
