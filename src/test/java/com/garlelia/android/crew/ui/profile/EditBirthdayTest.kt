package com.garlelia.android.crew.ui.profile

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.Executors

/** After a name edit, a birthday picked on the birthday screen (from the own profile's edit row) is saved on the user and shown; the new name stays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class EditBirthdayTest {

    @Test
    fun birthdayIsSavedOnTheUser() {
        val (screen, content) = OwnProfile.open()
        // the name edited first, and saved
        shadowOf(screen).clickMenuItem(R.id.profile_edit)
        var name: EditText? = null
        SignedIn.waitFor { OwnProfile.views(content).filterIsInstance<EditText>().firstOrNull { it.text.toString() == "Ada Lovelace" }.also { name = it } != null }
        name!!.setText("Ada King")
        shadowOf(screen).clickMenuItem(R.id.profile_submit)
        SignedIn.waitFor { OwnProfile.views(content).none { it is EditText } }
        // The birthday screen reads the person's user from the database, which the change streamed from the server fills.
        val users = appDatabase().userDao()
        SignedIn.waitFor(30) { Executors.newSingleThreadExecutor().submit<Any?> { users.findById(SignedIn.userId) }.get() != null }
        shadowOf(screen).clickMenuItem(R.id.profile_edit)
        // The edit row's birthday entry (its AvatarPickerBinding3.subtitleText) opens the birthday screen.
        var entry: View? = null
        SignedIn.waitFor { screen.findViewById<View>(R.id.profile_edit_change_photo).also { entry = it } != null }
        entry!!.performClick()
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it }?.component != null }
        val birthday = Robolectric.buildActivity(EditBirthdayActivity::class.java, next).setup().get()
        // No birthday yet, so the date picker opens by itself.
        var picker: DatePickerDialog? = null
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? DatePickerDialog)?.also { picker = it } != null }
        picker!!.updateDate(1990, 3, 9)
        picker!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { !picker!!.isShowing }
        birthday.findViewById<View>(R.id.header_primary_action_button).performClick()
        val saved = JSONObject().put("year", 1990).put("month", 4).put("day", 9).toString()
        SignedIn.waitFor { SignedIn.call("GET", "/users/${SignedIn.userId}").optJSONObject("profile")?.optJSONObject("birthdate")?.toString() == saved }
        // the new name stays on the person's profile
        org.junit.Assert.assertEquals("Ada King", SignedIn.call("GET", "/profiles/${OwnProfile.profileId}").getString("fullName"))
        SignedIn.waitFor { birthday.isFinishing }
        SignedIn.waitFor { OwnProfile.texts(content).any { it.contains("April 9") } }
    }

    /** The database of the app this test started (the app's own singletons may still hold an earlier test's). */
    private fun appDatabase() = com.garlelia.android.crew.Application.getInstance().component.let { c ->
        c.javaClass.getDeclaredField("provideCrewDatabaseProvider").apply { isAccessible = true }.get(c) as javax.inject.Provider<*>
    }.get() as io.crew.android.persistence.sqlite.CrewDatabase
}
