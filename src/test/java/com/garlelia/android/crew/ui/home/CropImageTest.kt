/*
 * Saves a blank 160x90 PNG to the app cache, opens the crop screen on its path the way a picker
 * would, waits for loading to end, taps done, then checks the screen finishes with RESULT_OK and a
 * non-empty output file.
 */
package com.garlelia.android.crew.ui.home

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** The crop screen, opened with a picked photo as MediaPicker opens it, writes the cropped image. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class CropImageTest {

    @Test
    fun doneWritesTheCroppedPhoto() {
        SignedIn.signIn()
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "picked.png")
        // The use block closes the stream, so the file is complete before the crop screen reads
        // it.
        photo.outputStream().use { Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val screen = Robolectric.buildActivity(CropImageActivity::class.java,
            Intent(app, CropImageActivity::class.java).putExtras(CropImageActivity.pathArguments(photo.path))).setup().get()
        // The progress view turning GONE marks the photo as loaded, so done is tapped only after
        // that.
        SignedIn.waitFor { screen.findViewById<View>(R.id.crop_image_progress).visibility == View.GONE }
        screen.findViewById<View>(R.id.done).performClick()
        SignedIn.waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // File.length gives 0 for a missing file, so this also proves the output exists.
        assertTrue(File(CropImageActivity.outputPathFrom(shadowOf(screen).resultIntent)).length() > 0)
    }
}
