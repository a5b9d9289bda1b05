package com.garlelia.android.crew.ui.share

import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.share.ShareScreens.held
import com.garlelia.android.crew.ui.share.ShareScreens.rowShowing
import com.garlelia.android.crew.ui.share.ShareScreens.share
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Two texts shared in turn into the conversation of a group at a location, picked on the share screen, are that conversation's messages; a text shared to the Everyone row is a message of the organization's everyone conversation. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ShareIntoConversationTest {

    @Test
    fun sharedTextsAreSentIntoAPickedConversation() {
        SignedIn.signIn()
        SignedIn.openHome()
        val group = SignedIn.call("POST", "/groups", JSONObject().put("name", "Front desk").put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))
            .put("locationId", JSONObject().put("entityType", "location").put("id", "front"))).getString("id")
        val everyone = RuntimeEnvironment.getApplication().getString(R.string.everyone)
        for ((text, row) in listOf("Menu for Friday" to "Front desk", "Menu for Saturday" to "Front desk", "Staff meeting at 9" to everyone)) {
            rowShowing(share(text), row).performClick()
            SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            SignedIn.waitFor { messages().any { it.optString("text") == text } }
        }
        val conversations = messages().associate { it.getString("text") to it.getJSONObject("conversationId").getString("id") }
        assertEquals(conversations["Menu for Friday"], conversations["Menu for Saturday"])
        // the group's conversation, found again for the second text
        assertEquals(group, SignedIn.call("GET", "/conversations/${conversations["Menu for Friday"]}").getJSONArray("members").getJSONObject(0).getString("id"))
        // the organization's everyone conversation, its own row
        assertEquals(SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").getJSONObject("everyoneConversationId").getString("id"), conversations["Staff meeting at 9"])
    }

    private fun messages(): List<JSONObject> = held("messages")
}
