package com.garlelia.android.crew.ui.share

import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.share.ShareScreens.held
import com.garlelia.android.crew.ui.share.ShareScreens.rowShowing
import com.garlelia.android.crew.ui.share.ShareScreens.share
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J11: two texts shared in turn into the conversation of a group at a location, picked on the share screen, are that conversation's messages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ShareIntoConversationTest {

    @Test
    fun sharedTextsAreSentIntoAPickedConversation() {
        SignedIn.signIn()
        SignedIn.openHome()
        val group = SignedIn.call("POST", "/groups", JSONObject().put("name", "Front desk").put("parentId", JSONObject().put("entityType", "ORGANIZATION").put("id", SignedIn.organizationId))
            .put("locationId", JSONObject().put("entityType", "location").put("id", "front"))).getString("id")
        for (text in listOf("Menu for Friday", "Menu for Saturday")) {
            rowShowing(share(text), "Front desk").performClick()
            SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
            SignedIn.waitFor { messages().any { it.optString("text") == text } }
        }
        val conversations = messages().map { it.getJSONObject("conversationId").getString("id") }.toSet()
        assertEquals(1, conversations.size)
        // the group's conversation, found again for the second text
        assertEquals(group, SignedIn.call("GET", "/conversations/${conversations.single()}").getJSONArray("members").getJSONObject(0).getString("id"))
    }

    private fun messages(): List<JSONObject> = (held()["messages"] as Map<*, *>? ?: emptyMap<Any, Any>()).values.map { JSONObject(it.toString()) }
}
