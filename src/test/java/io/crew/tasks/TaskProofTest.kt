package io.crew.tasks

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import io.crew.tasks.TaskScreens.open
import io.crew.tasks.TaskScreens.rows
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.TaskScreens.texts
import io.crew.tasks.TaskScreens.upsertRow
import io.crew.tasks.detail.TaskDetailFragment
import io.crew.tasks.proof.ProofProviderFragment
import io.crew.tasks.upsert.UpsertFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import com.garlelia.android.crew.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * A task another member made, assigned to the person (a plain member, no admin) and to its maker with a photo proof required, is completed
 * with a photo: its detail shows both assignees' avatars; from its detail screen the person picks a photo, the upload goes through MediaUploader to the CDN (the stand-in
 * on this machine, where the app's upload host points with custom hosts), and the proof the app sends names the
 * uploaded file; the detail opened again shows the photo and who uploaded it. Another task of hers asks a text proof: the
 * person types it on the proof screen, and the screen opened again starts from it. At 1080x1920 a tall photo's preview
 * leaves Submit on screen, and the text proof's screen offers no photo and its field shows its hint. She completes the text-proof task
 * from its detail's menu, and a task of hers asking no proof from its row in the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class TaskProofTest {

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun anAssigneeCompletesATaskWithAPhotoProof() {
        SignedIn.signIn(admin = false)
        val creator = SignedIn.call("POST", "/users", JSONObject().put("firstName", "Grace").put("lastName", "Hopper")).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", SignedIn.organizationId).put("userId", creator)
            .put("fromId", JSONObject().put("id", SignedIn.organizationId).put("entityType", "organization"))
            .put("toId", JSONObject().put("id", creator).put("entityType", "user")))
        val taskId = TaskScreens.seedTask("Clean the grill") {
            put("createdById", JSONObject().put("id", creator).put("entityType", "user"))
            put("targets", JSONArray().put(JSONObject().put("id", SignedIn.userId).put("entityType", "user")).put(JSONObject().put("id", creator).put("entityType", "user")))
            put("completionProof", JSONArray().put("IMAGE"))
        }
        // another of Grace's tasks asks the person a text proof
        val textTaskId = TaskScreens.seedTask("Resew the 1887 parish ledger") {
            put("createdById", JSONObject().put("id", creator).put("entityType", "user"))
            put("targets", JSONArray().put(JSONObject().put("id", SignedIn.userId).put("entityType", "user")))
            put("completionProof", JSONArray().put("TEXT")); put("proofInstructions", "How long did the glue set?")
        }
        val tasks = open(SignedIn.openHome(), RouteType.TASK_DETAIL.mFormattableFormat.format(SignedIn.organizationId, taskId))
        SignedIn.waitFor { shown(tasks) is TaskDetailFragment }
        // Grace assigns her one more, asking no proof, while the app runs
        val plainTaskId = TaskScreens.seedTask("Coil the manila hawsers") {
            put("createdById", JSONObject().put("id", creator).put("entityType", "user"))
            put("targets", JSONArray().put(JSONObject().put("id", SignedIn.userId).put("entityType", "user")))
        }
        var upload: View? = null
        SignedIn.waitFor {
            val list = shown(tasks)?.view?.let { v -> views(v).filterIsInstance<RecyclerView>().firstOrNull() }
            upload = list?.let { rows(it) }?.flatMap { views(it) }?.firstOrNull { it is TextView && it.text.toString() == "Task upload photo" && it.isShown }
            upload != null
        }
        // laid out at 1080x1920: the assignee row shows the two avatars with See all beside them
        val avatars = tasks.findViewById<View>(R.id.multi_avatar) as ViewGroup
        val seeAll = tasks.findViewById<View>(R.id.see_all)
        SignedIn.waitFor { tasks.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }; avatars.childCount == 2 }
        assertTrue("avatars ${avatars.width} wide, See all ${seeAll.width}", seeAll.width > 0 && seeAll.left >= avatars.right && avatars.getChildAt(1).right <= avatars.width)
        // each person's initials lie over their circle: the two assignees' and the maker's
        val circles = views(tasks.window.decorView).filter { it is io.crew.extendedui.avatar.AvatarImageView && it.isShown }
            .map { it.findViewById<TextView>(R.id.avatar_text_view) to it.findViewById<View>(R.id.avatar_image_image) }
        assertTrue(circles.joinToString { (t, c) -> "${t.text} ${t.left},${t.top}-${t.right},${t.bottom} on ${c.left},${c.top}-${c.right},${c.bottom}" },
            circles.size == 3 && circles.count { it.first.text.toString() == "GH" } == 2 && circles.all { (t, c) -> t.text.isNotEmpty() && t.width > 0 && c.width > 0 && Math.abs(t.left + t.right - c.left - c.right) <= 1 && Math.abs(t.top + t.bottom - c.top - c.bottom) <= 1 })
        upload!!.performClick()
        SignedIn.waitFor { shown(tasks) is ProofProviderFragment }
        val proof = shown(tasks) as ProofProviderFragment
        // a photo proof asks no text: no field, and Submit waits for the photo
        SignedIn.waitFor { !proof.bindings.submitButton.isEnabled }
        assertTrue(!proof.requireView().findViewById<View>(R.id.input).isShown)
        proof.bindings.uploadImage.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().single()
        rows(sheet).flatMap { views(it) }.first { it is TextView && it.text.toString() == "Gallery" }.let {
            generateSequence(it) { v -> v.parent as? View }.first { v -> v.hasOnClickListeners() }.performClick()
        }
        val photo = File(RuntimeEnvironment.getApplication().cacheDir, "grill.jpg").apply { ImageIO.write(BufferedImage(900, 1200, BufferedImage.TYPE_INT_RGB), "jpg", this) }
        val pick = shadowOf(tasks).nextStartedActivityForResult
        shadowOf(tasks).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // laid out at 1080x1920 under the tall photo's preview, Submit is on screen and takes a tap there
        val (submit, at) = proof.bindings.submitButton to IntArray(2)
        SignedIn.waitFor { tasks.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }; submit.getLocationInWindow(at); proof.bindings.imagePreview.let { it.isShown && it.drawable != null } }
        assertTrue("preview ${proof.bindings.imagePreview.height} high, Submit at y ${at[1]}-${at[1] + submit.height}", submit.isShown && at[1] + submit.height <= 1920)
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { tasks.window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, at[0] + submit.width / 2f, at[1] + submit.height / 2f, 0)) }
        val status = "/tasks/$taskId/users/${SignedIn.userId}/status"
        var publicId: String? = null
        SignedIn.waitFor(20) {
            publicId = runCatching { SignedIn.call("GET", status).optJSONObject("imageProof")?.optString("publicId") }.getOrNull()
            !publicId.isNullOrEmpty()
        }
        assertTrue(SignedIn.call("GET", status).optString("textProof").isEmpty())
        assertArrayEquals(photo.readBytes(), InstalledApplication.server.uploadedFile(publicId!!)!!.toByteArray())
        // the detail opened again shows the photo and who uploaded it
        val again = open(SignedIn.openHome(), RouteType.TASK_DETAIL.mFormattableFormat.format(SignedIn.organizationId, taskId))
        SignedIn.waitFor { shown(again)?.view?.let { v -> views(v).filterIsInstance<RecyclerView>().firstOrNull() }?.let { rows(it) }?.flatMap { views(it) }.orEmpty()
            .let { shows -> shows.any { it.id == R.id.image_container && it.isShown } && shows.any { it.id == R.id.uploaded_by && (it as TextView).text.toString() == "Task uploaded by Ada Lovelace" && it.isShown } } }
        // the task's row in the list then reads the proof submitted
        val list = open(SignedIn.openHome(), RouteType.TASK_LIST.mFormattableFormat.format(SignedIn.organizationId))
        SignedIn.waitFor { (shown(list)?.view as? RecyclerView)?.let { rows(it) }.orEmpty().any { "Clean the grill" in texts(it) && list.getString(R.string.task_detail_proof_of_completion_submitted) in texts(it) } }
        // her task asking no proof is completed from its row's mark
        (shown(list)?.view as RecyclerView).let { rows(it) }.first { "Coil the manila hawsers" in texts(it) }.findViewById<View>(R.id.task_status).performClick()
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/tasks/$plainTaskId/users/${SignedIn.userId}/status").optString("completionStatus") }.getOrNull() == "COMPLETE" }
        // her text-proof task's mark asks its proof, and the dialog's Submit proof opens the task editor on that task
        (shown(list)?.view as RecyclerView).let { rows(it) }.first { "Resew the 1887 parish ledger" in texts(it) }.findViewById<View>(R.id.task_status).performClick()
        SignedIn.waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing && "Proof required" in texts(it.window!!.decorView) }
            ?.let { d -> listOf(AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE).map { d.getButton(it) }.firstOrNull { it?.text?.toString() == "Task submit proof" } }?.performClick() != null }
        SignedIn.waitFor { shown(list) is UpsertFragment && ((upsertRow(list, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).text.toString() == "Resew the 1887 parish ledger" }
        // Grace's text-proof task, from the list, its detail and the proof action there
        fun proofScreen(action: String, shows: String): ProofProviderFragment {
            val tasks = open(SignedIn.openHome(), RouteType.TASK_LIST.mFormattableFormat.format(SignedIn.organizationId))
            SignedIn.waitFor { (shown(tasks)?.view as? RecyclerView)?.let { rows(it) }.orEmpty().firstOrNull { "Resew the 1887 parish ledger" in texts(it) }?.performClick() != null }
            SignedIn.waitFor { shown(tasks)?.view?.let { v -> views(v).filterIsInstance<RecyclerView>().firstOrNull() }?.let { rows(it) }?.flatMap { views(it) }?.filterIsInstance<TextView>()
                ?.takeIf { all -> all.any { it.text.toString() == shows && it.isShown } }?.firstOrNull { it.text.toString() == action && it.isShown }?.performClick() != null }
            SignedIn.waitFor { shown(tasks) is ProofProviderFragment }
            val proof = shown(tasks) as ProofProviderFragment
            SignedIn.waitFor { tasks.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }; proof.requireView().findViewById<View>(R.id.input).isShown }
            return proof
        }
        // laid out at 1080x1920: the instructions, the empty field under them showing its hint, no Upload photo; Submit waits for text
        val reply = proofScreen("Task upload reply", "How long did the glue set?")
        val (instructions, input) = reply.requireView().let { it.findViewById<TextView>(R.id.instructions) to it.findViewById<EditText>(R.id.input) }
        assertTrue("${instructions.text} ${instructions.bottom} '${input.text}' ${input.top}-${input.bottom} hint ${input.hint} upload shown ${reply.bindings.uploadImage.isShown}", instructions.text.toString() == "How long did the glue set?"
            && instructions.bottom <= input.top && input.hint?.toString() == reply.getString(R.string.task_proof_provider_instructions_hint) && !reply.bindings.uploadImage.isShown && input.text.isEmpty() && !reply.bindings.submitButton.isEnabled)
        input.setText("Glue dried overnight")
        SignedIn.waitFor { reply.bindings.submitButton.isEnabled }
        reply.bindings.submitButton.performClick()
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/tasks/$textTaskId/users/${SignedIn.userId}/status").optString("textProof") }.getOrNull() == "Glue dried overnight" }
        // the detail shows it, and its Edit opens the proof screen from that text
        val edit = proofScreen("Task edit", "Glue dried overnight")
        assertTrue(edit.requireView().findViewById<EditText>(R.id.input).text.toString() == "Glue dried overnight")
        // with its proof sent, its detail's menu completes it
        val done = open(SignedIn.openHome(), RouteType.TASK_DETAIL.mFormattableFormat.format(SignedIn.organizationId, textTaskId))
        val menu = done.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        SignedIn.waitFor { menu.findItem(R.id.task_toggle_completion)?.let { it.isVisible && it.title.toString() == done.getString(R.string.task_mark_complete) } == true }
        menu.performIdentifierAction(R.id.task_toggle_completion, 0)
        SignedIn.waitFor { runCatching { SignedIn.call("GET", "/tasks/$textTaskId/users/${SignedIn.userId}/status").optString("completionStatus") }.getOrNull() == "COMPLETE" }
    }
}
