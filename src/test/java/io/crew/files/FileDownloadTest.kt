package io.crew.files

import android.content.Intent
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.view.View

/** A file's "Open with" downloads it through the download worker and hands the downloaded copy to another app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class FileDownloadTest {

    @Test
    fun aFileIsDownloadedAndOpenedWith() {
        SignedIn.signIn()
        FilesScreens.seed(mapOf("notes.txt" to ("text/plain" to "milk, eggs".toByteArray())))
        val files = FilesScreens.open()
        FilesScreens.row(files, "notes").findViewById<View>(R.id.options).performClick()
        FilesScreens.pickFromSheet(files.getString(R.string.open_with))
        var chooser: Intent? = null
        // a permission request may come first
        SignedIn.waitFor(30) { chooser = shadowOf(files).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } ?: chooser; chooser != null }
        val view = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("text/plain", view.type)
        // the file the content address names (the provider's stream is out of Robolectric's reach): the downloaded bytes
        val downloaded = files.filesDir.parentFile!!.walk().single { it.isFile && view.data!!.path!!.endsWith("/" + it.parentFile!!.name + "/" + it.name) }
        assertEquals("milk, eggs", downloaded.readText())
    }
}
