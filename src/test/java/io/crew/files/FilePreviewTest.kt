package io.crew.files

import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.SignedIn
import io.crew.files.browser.BrowserFragment
import io.crew.files.preview.PreviewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import android.graphics.Bitmap

/** A text file and an image open from the browser in the preview, which shows the file's contents as the server holds them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class FilePreviewTest {

    @Test
    fun aTextFileAndAnImageArePreviewed() {
        SignedIn.signIn()
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        FilesScreens.seed(mapOf("notes.txt" to ("text/plain" to "milk, eggs".toByteArray()), "photo.png" to ("image/png" to png)))
        val files = FilesScreens.open()
        FilesScreens.row(files, "notes").performClick()
        SignedIn.waitFor(30) { (FilesScreens.shown(files) as? PreviewFragment)?.bindings?.textView?.text?.toString() == "milk, eggs" }
        // back, as the device's back key reaches the screen
        files.onBackPressed()
        SignedIn.waitFor { FilesScreens.shown(files) is BrowserFragment }
        FilesScreens.row(files, "photo").performClick()
        SignedIn.waitFor(30) { (FilesScreens.shown(files) as? PreviewFragment)?.bindings?.imageView?.visibility == View.VISIBLE }
        assertEquals("photo", files.title)
        // the preview stays open while its document is there
        assertFalse(files.isFinishing)
    }
}
