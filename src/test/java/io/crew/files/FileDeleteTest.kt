/*
 * Signs in, seeds one text file on the server, opens the files browser and deletes the file
 * through its options sheet and confirmation dialog, then polls the server until that document is
 * gone.
 */
package io.crew.files

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.google.android.material.bottomsheet.BottomSheetDialog
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A file is deleted from its options, after the confirmation; the server no longer holds it. Move is
 * offered only to a Pro organization, so an unpaid one's options lack it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class FileDeleteTest {

    @Test
    fun aFileIsDeleted() {
        SignedIn.signIn()
        // seed answers ids by filename plus "root", so this keeps the server id of notes.txt for
        // the final check.
        val id = FilesScreens.seed(mapOf("notes.txt" to ("text/plain" to "milk, eggs".toByteArray())))["notes.txt"]!!
        val files = FilesScreens.open()
        FilesScreens.row(files, "notes").findViewById<View>(R.id.options).performClick()
        FilesScreens.pickFromSheet(files.getString(R.string.delete))
        // The last BottomSheetDialog shown is the options sheet; this organization is never
        // patched to Pro, so Move must be absent.
        val sheet = (ShadowDialog.getShownDialogs().filterIsInstance<BottomSheetDialog>().last()).findViewById<RecyclerView>(R.id.recycler_view)!!
        assertFalse(files.getString(R.string.move) in FilesScreens.texts(sheet))
        // The confirmation appears asynchronously, so wait before casting it.
        SignedIn.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // serverDocuments is keyed by id, so this holds once the server drops the document.
        SignedIn.waitFor { id !in FilesScreens.serverDocuments() }
    }
}
