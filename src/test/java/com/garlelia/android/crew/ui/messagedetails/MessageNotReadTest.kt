package com.garlelia.android.crew.ui.messagedetails

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.google.android.material.tabs.TabLayout
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The details of a message the person sent list, under Not read, the member who has not read it; the thread shows the messages sent since its members joined. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MessageNotReadTest {

    private val seeded = OpenedDetails()

    @Test
    fun sentMessageListsTheMemberWhoHasNotReadIt() {
        val thread = seeded.openThread()
        thread.findViewById<EditText>(R.id.message_compose).setText("See you at six")
        thread.findViewById<View>(R.id.message_compose_send).performClick()
        // once the server's copy is back, the thread shows both messages; a tap on the sent one's text opens its details
        SignedIn.waitFor { (0 until thread.listPresenter.itemCount).map { thread.listPresenter.getItemAt(it).message }.any { it.text == "See you at six" && !it.isPendingFromClient() } }
        var text: View? = null
        SignedIn.waitFor { seeded.rows(thread).let { rows -> rows.any { seeded.texts(it).contains("Welcome aboard") }
            && rows.map { it.findViewById<TextView?>(R.id.text_message_entry_content) }.firstOrNull { it?.text.toString() == "See you at six" }?.also { text = it } != null } }
        text!!.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View?>(R.id.message_detail_content) != null }
        val details = ShadowDialog.getLatestDialog().findViewById<View>(R.id.message_detail_content).parent as MessageDetailContentView
        SignedIn.waitFor { details.findViewById<TextView>(R.id.message_preview_message).text.toString() == "See you at six" }
        details.findViewById<View>(R.id.message_details_more_details_light).performClick()
        SignedIn.waitFor { details.findViewById<View?>(R.id.message_details_tab_layout) != null }
        details.findViewById<TabLayout>(R.id.message_details_tab_layout).getTabAt(1)!!.select()
        val pages = details.findViewById<ViewPager>(R.id.message_details_view_pager)
        SignedIn.waitFor { pages.findViewWithTag<View?>(1)?.let { seeded.texts(it).contains("Grace Hopper") } == true }
    }
}
