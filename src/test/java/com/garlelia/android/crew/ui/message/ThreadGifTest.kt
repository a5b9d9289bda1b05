package com.garlelia.android.crew.ui.message

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.messagedetails.OpenedDetails
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** In its own test process: the bus is process-wide, and a thread left open would hear another test's mention pick. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ThreadGifTest {

    /** A coworker's GIF and one picked in the composer (the GIF provider's, found by a search holding a space and a %, delivered from the CDN) show in the open thread, and again when it reopens. */
    @Test
    fun gifsShowInTheThreadAndItReopens() {
        val screen = OpenedDetails()
        val thread = screen.openThread { conversationId ->
            val gif = InstalledApplication.server.url() + "/crew-stand-in/image/upload/" + screen.upload("image/gif", java.io.ByteArrayOutputStream()
                .also { javax.imageio.ImageIO.write(java.awt.image.BufferedImage(3, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "gif", it) }.toByteArray()) + ".gif"
            SignedIn.call("POST", "/gifs", JSONObject().put("gifId", "gif-42").put("title", "Happy cat 100%").put("media", JSONObject().put("gif", JSONObject()
                .put("original", JSONObject().put("url", gif)).put("nano", JSONObject().put("url", gif).put("width", 90).put("height", 60)))))
            // Grace sent that GIF
            SignedIn.call("POST", "/messages", JSONObject().put("type", 1).put("createdAt", System.currentTimeMillis() + 1)
                .put("conversationId", JSONObject().put("entityType", "conversation").put("id", conversationId))
                .put("fromId", JSONObject().put("entityType", "user").put("id", screen.graceId))
                .put("image", JSONObject().put("gifId", "gif-42").put("gifUri", gif).put("animated", true).put("width", 90).put("height", 60)))
        }
        thread.findViewById<View>(R.id.message_compose_gif).performClick()
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        picker.findViewById<EditText>(R.id.gif_search).setText("cat 100%")
        val grid = picker.findViewById<RecyclerView>(R.id.gif_grid)
        SignedIn.waitFor { grid.measure(0, 0); grid.layout(0, 0, 1000, 1000); grid.childCount == 1 }
        // scrolled to its end, the grid asks for the page after it, which holds none: it still shows the one GIF matching
        val settled = System.currentTimeMillis() + 2_000
        SignedIn.waitFor { grid.scrollBy(0, 1000); grid.measure(0, 0); grid.layout(0, 0, 1000, 1000); System.currentTimeMillis() > settled }
        assertEquals(1, grid.adapter!!.itemCount)
        grid.getChildAt(0).performClick()
        thread.findViewById<View>(R.id.message_compose_send).also { send -> SignedIn.waitFor { send.isShown } }.performClick()
        // Both GIF rows lay out with their GIF loaded (no placeholder left), in this thread and in it reopened.
        val gifs = { opened: MessageListActivity -> screen.rows(opened).count { row -> row.findViewById<View?>(R.id.media_message_entry_view)?.isShown == true &&
            !row.findViewById<View>(R.id.media_message_placeholder).isShown } }
        SignedIn.waitFor { gifs(thread) == 2 && (0 until thread.listPresenter.itemCount).none { thread.listPresenter.getItemAt(it).message.isPendingFromClient() } }
        val reopened = Robolectric.buildActivity(MessageListActivity::class.java, thread.intent).setup().get()
        SignedIn.waitFor { gifs(reopened) == 2 }
    }
}
