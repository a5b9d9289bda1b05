package io.crew.tasks

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.files.FilesScreens.serverDocuments
import io.crew.tasks.TaskScreens.open
import io.crew.tasks.TaskScreens.rows
import io.crew.tasks.TaskScreens.serverList
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.TaskScreens.texts
import io.crew.tasks.TaskScreens.upsertRow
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
 * In a new task's editor, laid out at 1080x1920, the attachments' add action reads its word and takes a tap; a photo
 * picked from the gallery through it is uploaded and attached to the task the editor saves. While one uploads on a slow network, its own card
 * shows its progress and offers to cancel it; taken, its card leaves and the task keeps nothing of it. Two photos show as two cards; a third,
 * deleted from its card's options, leaves them and the task.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class TaskAttachmentTest {

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aPhotoPickedInTheEditorIsAttachedToTheNewTask() {
        val tasks = TaskScreens.openTaskListForUploads()
        tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.task_list_create, 0)
        ((upsertRow(tasks, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).setText("Fix the freezer door")
        // laid out at 1080x1920, the add action reads its word and a touch at its middle opens the sources
        fun attach(name: String) {
            val (action, at) = upsertRow(tasks, "AttachmentsSectionViewHolder").findViewById<TextView>(R.id.action) to IntArray(2)
            tasks.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            action.getLocationInWindow(at)
            assertTrue("'${action.text}' ${action.width}x${action.height} at y ${at[1]}", action.isShown && action.text.toString() == tasks.getString(R.string.task_attachment_add) && action.width > 0 && at[1] + action.height <= 1920)
            listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { tasks.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + action.width / 2f, at[1] + action.height / 2f, 0)) }
            SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
            val sheet = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()
            rows(sheet).flatMap { views(it) }.first { it is TextView && it.text.toString() == "Gallery" }.let {
                generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick()
            }
            val photo = File(tasks.cacheDir, name).apply { ImageIO.write(BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "jpg", this) }
            shadowOf(tasks).receiveResult(shadowOf(tasks).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        }
        attach("freezer.jpg")
        // once uploaded, the photo shows in the row
        SignedIn.waitFor(30) { upsertRow(tasks, "AttachmentsSectionViewHolder").findViewById<RecyclerView>(R.id.attachment_recycler).let { (0 until it.adapter!!.itemCount).any { i -> it.adapter!!.getItemViewType(i) == R.layout.view_item_tasks_common_single_attachment } } }
        // a second file picked the same way on a slow network uploads a while: meanwhile its own card shows its progress, and its options offer to cancel it
        InstalledApplication.server.setDelayMillis(3_000)
        attach("gasket.jpg")
        fun recycler() = upsertRow(tasks, "AttachmentsSectionViewHolder").findViewById<RecyclerView>(R.id.attachment_recycler)
        SignedIn.waitFor { recycler().let { r -> r.adapter!!.itemCount == 2 && r.adapter!!.getItemViewType(1) == R.layout.view_item_tasks_common_single_upload_attachment } }
        val running = recycler().let { r -> r.scrollToPosition(1); rows(r).single { r.getChildAdapterPosition(it) == 1 } }
        assertTrue(running.findViewById<TextView>(R.id.progress).text.toString(), running.findViewById<TextView>(R.id.progress).text.matches(Regex("\\d+%")))
        running.findViewById<View>(R.id.title).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && rows(views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()).flatMap { views(it) }.any { it is TextView && it.text.toString() == tasks.getString(R.string.task_cancel_upload) } }
        // taken, the cancel ends the upload: its card leaves, and the header counts the one file
        rows(views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()).flatMap { views(it) }
            .first { it is TextView && it.text.toString() == tasks.getString(R.string.task_cancel_upload) }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick() }
        SignedIn.waitFor { recycler().adapter!!.itemCount == 1 }
        assertTrue(upsertRow(tasks, "AttachmentsSectionViewHolder").findViewById<TextView>(R.id.header).text.toString() == tasks.getString(R.string.task_attachments))
        InstalledApplication.server.setDelayMillis(0)
        // a third file uploads and shows once, as a file card: each finished upload shows once, and the header counts the two; Create saves the task with those two only
        attach("hinge.jpg")
        SignedIn.waitFor(30) { upsertRow(tasks, "AttachmentsSectionViewHolder").findViewById<RecyclerView>(R.id.attachment_recycler).adapter!!.let { a -> (0 until a.itemCount).count { i -> a.getItemViewType(i) == R.layout.view_item_tasks_common_single_attachment } == 2 } }
        val row = upsertRow(tasks, "AttachmentsSectionViewHolder")
        val (cards, header) = row.findViewById<RecyclerView>(R.id.attachment_recycler).adapter!!.itemCount to row.findViewById<TextView>(R.id.header).text.toString()
        assertTrue("$cards cards, '$header'", cards == 2 && header == tasks.getString(R.string.task_n_attachments, 2))
        // a fourth file, deleted from its card's options and confirmed, leaves the editor and the task
        attach("spare.jpg")
        SignedIn.waitFor(30) { recycler().adapter!!.let { a -> a.itemCount == 3 && a.getItemViewType(2) == R.layout.view_item_tasks_common_single_attachment } }
        recycler().let { r -> r.scrollToPosition(2); rows(r).single { "spare.jpg" in texts(it) } }.findViewById<View>(R.id.title).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && tasks.getString(R.string.task_delete_attachment) in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
        rows(views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()).flatMap { views(it) }
            .first { it is TextView && it.text.toString() == tasks.getString(R.string.task_delete_attachment) }.let { generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick() }
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.takeIf { it.isShowing }?.getButton(android.app.AlertDialog.BUTTON_POSITIVE)?.performClick() != null }
        SignedIn.waitFor { recycler().adapter!!.itemCount == 2 }
        shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        SignedIn.waitFor { serverList("/tasks").any { it.optString("title") == "Fix the freezer door" } }
        val ids = serverList("/tasks").single().getJSONArray("documentIds")
        val names = (0 until ids.length()).map { serverDocuments()[ids.getJSONObject(it).getString("id")]?.optString("filename") }
        assertTrue("$ids $names", names == listOf("freezer.jpg", "hinge.jpg"))
    }
}
