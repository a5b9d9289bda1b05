package io.crew.files

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.files.activity.FilesActivity
import io.crew.files.browser.BrowserFragment
import io.crew.files.browser.BrowserFragmentForMove
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * In a Crew Pro organization (folders and move are Pro's) a folder is created from the browser's add action (an
 * empty name is refused), a file and a photo are uploaded into it, and one is moved from it to the root folder.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class FolderMoveTest {

    private fun children(id: String): List<String> =
        FilesScreens.serverDocuments()[id]?.optJSONArray("children")?.let { a -> (0 until a.length()).map { a.getString(it) } }.orEmpty()

    private fun upload(files: FilesActivity, label: String, file: File) {
        files.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.browser_add, 0)
        FilesScreens.pickFromSheet(label)
        shadowOf(files).receiveResult(shadowOf(files).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun aFolderIsCreatedFilledAndOneFileMovedOut() {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("proStatus", "ACTIVE"))
        val root = FilesScreens.seed(emptyMap()).getValue("root")
        val files = FilesScreens.open()
        // create folder: the add action, "Create folder", a name (none is refused)
        SignedIn.waitFor { files.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.browser_add)?.isVisible == true }
        files.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.browser_add, 0)
        FilesScreens.pickFromSheet("Create folder")
        SignedIn.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val name = dialog.findViewById<EditText>(R.id.name_folder)!!
        name.setText("x"); name.setText("")
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        name.setText("Receipts")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        var folder: String? = null
        SignedIn.waitFor { FilesScreens.serverDocuments().values.firstOrNull { it.optString("filename") == "Receipts" }?.getString("id").also { folder = it } in children(root) }
        // into the folder: a file and a photo go up through the upload worker
        FilesScreens.row(files, "Receipts").performClick()
        SignedIn.waitFor { (FilesScreens.shown(files) as? BrowserFragment)?.viewModel?.folderId == folder }
        upload(files, "Upload file", File(files.cacheDir, "notes.txt").apply { writeText("milk, eggs") })
        val png = File(files.cacheDir, "photo.png").apply { outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        upload(files, "Upload photo", png)
        val byName = { n: String -> FilesScreens.serverDocuments().values.firstOrNull { it.optString("filename") == n }?.getString("id") }
        SignedIn.waitFor(30) { children(folder!!).containsAll(listOfNotNull(byName("notes.txt"), byName("photo.png"))) && children(folder!!).size == 2 }
        // move the photo: its options, "Move", then the move screen's button at the root
        val addSheet = ShadowDialog.getLatestDialog()
        FilesScreens.row(files, "photo").findViewById<View>(R.id.options).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog() !== addSheet }
        FilesScreens.pickFromSheet("Move")
        SignedIn.waitFor { FilesScreens.shown(files) is BrowserFragmentForMove && FilesScreens.shown(files)!!.view != null }
        val moveButton = FilesScreens.shown(files)!!.requireView().findViewById<View>(R.id.move_button)
        // the move screen lists the root folder (where the button moves to) before it is tapped
        FilesScreens.row(files, "Receipts")
        SignedIn.waitFor { moveButton.isEnabled && moveButton.visibility == View.VISIBLE && (FilesScreens.shown(files) as BrowserFragment).uiState?.rootId == root }
        moveButton.performClick()
        val photo = byName("photo.png")!!
        SignedIn.waitFor { photo in children(root) && photo !in children(folder!!) }
        SignedIn.waitFor { FilesScreens.shown(files) is BrowserFragment && FilesScreens.shown(files) !is BrowserFragmentForMove }
    }
}
