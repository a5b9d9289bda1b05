package com.garlelia.android.crew.ui.sharecard

import android.os.Bundle
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.share.ShareScreens
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The router's share-card link opens the share card screen, which shows that card; shared to Everyone, it goes into the organization's everyone conversation, whose thread runs its buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ShareCardTest {

    @Test
    fun shareCardLinkOpensTheShareScreen() {
        SignedIn.signIn()
        // a card as the app reads one: its default layout's header titles it
        val cardId = SignedIn.call("POST", "/cards", JSONObject().put("organizationId", SignedIn.organizationId).put("v1", JSONObject().put("layouts", JSONObject()
            .put("default", JSONObject().put("header", JSONObject().put("title", JSONObject().put("type", "PARAMETRIZED_TEXT").put("content", "Safety drill"))).put("body", JSONObject().put("elements", org.json.JSONArray()))
            // its buttons: an outside page's and an operation's
            .put("footer", JSONObject().put("actions", org.json.JSONArray().put(JSONObject().put("actionId", "menu").put("actionType", "EXTERNAL_ROUTE").put("displayText", "Open the menu")
                .put("location", "https://example.com/menu").put("state", "ENABLED")).put(JSONObject().put("actionId", "done").put("actionType", "OPERATION").put("displayText", "Done").put("state", "ENABLED")))))))).getString("id")
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/applications/cards/$cardId/share", Bundle())
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(ShareCardActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(ShareCardActivity::class.java, intent).setup().get()
        assertFalse(screen.isFinishing)
        // the screen shows the card it was opened for
        SignedIn.waitFor { screen.bindings.crewCard.card.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920); "Safety drill" in io.crew.tasks.TaskScreens.texts(it) } }
        // laid out at 1080x1920, the card is a column: its content under its title, not beside it
        screen.window.decorView.let { it.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        screen.bindings.crewCard.card.bindings.let { assertTrue(it.cardTitle.width > 0 && it.cardContentContainer.top >= it.cardTitle.bottom) }
        // shared within the organization: the Everyone row, then Share, shares it into the everyone conversation, which opens
        val list = screen.bindings.recycler
        var row: android.view.View? = null
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            row = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { screen.getString(R.string.everyone) in io.crew.tasks.TaskScreens.texts(it) }; row != null }
        // Share shows only once someone is picked
        assertFalse(screen.bindings.title.isShown)
        row!!.performClick()
        SignedIn.waitFor { screen.bindings.title.isShown }
        screen.bindings.title.performClick()
        val everyone = SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").getJSONObject("everyoneConversationId").getString("id")
        var thread: android.content.Intent? = null
        // (the permission request the screen makes starts first)
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.takeIf { it.component?.className == MessageListActivity::class.java.name }?.also { thread = it } != null }
        assertEquals(everyone, thread!!.getStringExtra(MessageListActivity.EXTRA_CONVERSATION_ID))
        // the share POST /cards/{id}/shares made: a message carrying the card in the everyone conversation
        assertEquals(cardId, ShareScreens.held("messages")
            .single { it.optJSONObject("conversationId")?.optString("id") == everyone }.getJSONObject("cardId").getString("id"))
        // in the thread the share opened, the card's outside-page button opens its address, and its operation button runs
        val opened = Robolectric.buildActivity(MessageListActivity::class.java, thread).setup().get()
        val rows = com.garlelia.android.crew.ui.messagedetails.OpenedDetails()
        fun button(text: String) = rows.rows(opened).flatMap { rows.views(it) }.firstOrNull { it is android.widget.TextView && it.text.toString() == text && it.isShown }
        SignedIn.waitFor { button("Open the menu") != null }
        button("Open the menu")!!.performClick()
        SignedIn.waitFor { shadowOf(opened).nextStartedActivity?.takeIf { it.action == android.content.Intent.ACTION_VIEW }?.also { assertEquals("https://example.com/menu", it.dataString) } != null }
        button("Done")!!.performClick()
        // the operation the server answers with the card shows its success notice
        fun shown(view: android.view.View): List<String> = if (view is android.view.ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) }
            else listOfNotNull((view as? android.widget.TextView)?.takeIf { it.isShown }?.text?.toString())
        SignedIn.waitFor { opened.getString(com.garlelia.android.crew.R.string.success) in shown(opened.window.decorView) }
    }
}
