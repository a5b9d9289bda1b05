package io.crew.tasks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile.views
import io.crew.constants.routing.RouteType
import io.crew.tasks.TaskScreens.open
import io.crew.tasks.TaskScreens.rows
import io.crew.tasks.TaskScreens.serverList
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.TaskScreens.upsertRow
import io.crew.tasks.activity.TaskActivity
import io.crew.tasks.detail.TaskDetailFragment
import io.crew.tasks.list.TaskListFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * A file added to a saved task (made with one file in the editor) through its detail's Edit is kept: Save closes the
 * editor, and the detail lists it beside the earlier one, also after a new start. A picked file that can't be read leaves no card.
 * (Its own class: one upload test a JVM.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class TaskAttachmentEditTest {

    @Test
    fun aFileAddedThroughEditIsKeptWithTheEarlierOne() {
        val tasks = TaskScreens.openTaskListForUploads()
        val org = SignedIn.organizationId
        fun attach(at: TaskActivity, name: String, cards: Int, readable: Boolean = true) {
            upsertRow(at, "AttachmentsSectionViewHolder").findViewById<TextView>(R.id.action).performClick()
            SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            rows(views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()).flatMap { views(it) }
                .first { it is TextView && it.text.toString() == "Gallery" }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick() }
            val photo = File(at.cacheDir, name).apply { if (readable) ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", this) }
            shadowOf(at).receiveResult(shadowOf(at).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
            SignedIn.waitFor(30) { upsertRow(at, "AttachmentsSectionViewHolder").findViewById<RecyclerView>(R.id.attachment_recycler).adapter!!.let { a -> (0 until a.itemCount).count { i -> a.getItemViewType(i) == R.layout.view_item_tasks_common_single_attachment } == cards } }
        }
        tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.task_list_create, 0)
        ((upsertRow(tasks, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).setText("Oil the hinges")
        attach(tasks, "hinge.jpg", 1)
        shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { shown(tasks) is TaskListFragment && serverList("/tasks").any { it.optString("title") == "Oil the hinges" } }
        // its detail's Edit adds a second file, after one that can't be read (its upload fails and leaves no card); Save closes the editor on the detail
        val taskId = serverList("/tasks").single().getString("id")
        val detail = open(SignedIn.openHome(), RouteType.TASK_DETAIL.mFormattableFormat.format(org, taskId))
        val menu = detail.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        SignedIn.waitFor { shown(detail) is TaskDetailFragment && menu.findItem(R.id.task_detail_edit)?.isVisible == true }
        menu.performIdentifierAction(R.id.task_detail_edit, 0)
        attach(detail, "rust.jpg", 1, readable = false)
        attach(detail, "latch.jpg", 2)
        assertTrue(upsertRow(detail, "AttachmentsSectionViewHolder").findViewById<TextView>(R.id.header).text.toString() == detail.getString(R.string.task_n_attachments, 2))
        shown(detail)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { shown(detail) is TaskDetailFragment }
        // the detail lists both files, and so does the detail opened after a new start
        fun listsBoth(at: TaskActivity) = SignedIn.waitFor { shown(at)?.view?.findViewById<RecyclerView>(R.id.attachment_recycler)?.let { list ->
            (0 until list.adapter!!.itemCount).flatMap { list.scrollToPosition(it); rows(list).flatMap { views(it) } }.filterIsInstance<TextView>().map { it.text.toString() } }
            .orEmpty().containsAll(listOf("hinge.jpg", "latch.jpg")) }
        listsBoth(detail)
        listsBoth(open(SignedIn.openHome(), RouteType.TASK_DETAIL.mFormattableFormat.format(org, taskId)))
    }
}
