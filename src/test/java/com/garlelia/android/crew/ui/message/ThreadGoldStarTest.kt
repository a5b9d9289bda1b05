package com.garlelia.android.crew.ui.message

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J26: in a direct conversation with a coworker, the composer's gold star opens the award for her; the star given there reaches the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ThreadGoldStarTest {

    @Test
    fun goldStarFromADirectConversationIsGivenToTheCoworker() {
        val seeded = OpenedDetails()
        val thread = seeded.openThread("DIRECT")
        SignedIn.waitFor { seeded.rows(thread).any { seeded.texts(it).contains("Welcome aboard") } }
        thread.findViewById<View>(R.id.message_compose_gold_star).performClick()
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(R.id.title)?.text?.startsWith(thread.getString(R.string.award_gold_star_to_user, "")) == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/organizations/${SignedIn.organizationId}/leaderboard/gold-stars").getJSONArray("results")
            .let { it.length() == 1 && it.getJSONObject(0).getString("userId") == seeded.graceId } }
    }
}
