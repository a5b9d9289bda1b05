package com.garlelia.android.crew.profile

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile.texts
import com.garlelia.android.crew.profile.OwnProfile.views
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J15: the drawer's profile entry opens the person's own profile with their name; a new name is saved on the server and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ProfileTest {

    @Test
    fun ownProfileShowsTheNameAndSavesItsEdit() {
        val (screen, content) = OwnProfile.open()
        SignedIn.waitFor { texts(content).contains("Ada Lovelace") }

        // Edit: the name field of the edit row, then done.
        shadowOf(screen).clickMenuItem(R.id.profile_edit)
        var name: EditText? = null
        SignedIn.waitFor { views(content).filterIsInstance<EditText>().firstOrNull { it.text.toString() == "Ada Lovelace" }.also { name = it } != null }
        name!!.setText("Ada King")
        shadowOf(screen).clickMenuItem(R.id.profile_submit)
        SignedIn.waitFor { SignedIn.call("GET", "/profiles/${OwnProfile.profileId}").optString("fullName") == "Ada King" }
        // The list stays where the edit row left it: scroll back up to the header, as the person would.
        val list = views(content).filterIsInstance<RecyclerView>().first()
        SignedIn.waitFor { list.scrollToPosition(0); views(content).none { it is EditText } && texts(content).contains("Ada King") }
    }
}
