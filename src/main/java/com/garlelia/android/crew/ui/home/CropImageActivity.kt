/*
 * Lets the user crop an image, given as a file path or a content URI, and returns the path of the
 * cropped file. onCreate checks the views and input, then loads the image with Glide into a
 * CropView fixed to a 16:9 viewport; a failed load reports an error and finishes the screen. The
 * done button crops, writes the bitmap to a temporary WebP path through ImageFileWriter, and waits
 * for the write on a background executor. Results go back to the main thread through the
 * application handler, either finishing with the output path or reporting the error and
 * re-enabling the button. The companion builds the argument bundles and reads the output path from
 * the result intent.
 */
package com.garlelia.android.crew.ui.home

import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.image.ContextUtils
import app.util3.ExecutorFactory
import app.util3.FileUtils
import media.ImageFileWriter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.DataSource
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.common.ProgressView
import com.lyft.android.scissors.CropView
import api.fromThrowable
import logging.LoggerProvider
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/** Screen that allows cropping of images. */
class CropImageActivity : BaseCrewActivity() {

  /**
   * The executor is used only to block on the write future off the main thread.
   */
  private val executor: ExecutorService = ExecutorFactory.create("crop-image-activity")
  /**
   * Shown when a save starts and dismissed on both the success and failure paths.
   */
  private val busyTracker = WaitHelper()
  private val mainHandler: Handler = Application.getInstance().handler

  override fun onCreate(savedInstanceState: Bundle?) {
    // Window features must be requested before content is added, so this comes before
    // setContentView.
    requestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY)
    super.onCreate(savedInstanceState)
    setContentView(R.layout.crop_image)

    // Load the views.
    val headerView = findViewById<View>(R.id.group_message_list_header)
    val backButton = findViewById<TextView>(R.id.header_back_action_button)
    val titleView = findViewById<TextView>(R.id.header_title)
    val doneButton = findViewById<View>(R.id.done)
    val progressView = findViewById<ProgressView>(R.id.crop_image_progress)
    // Any missing view stops the screen at once instead of failing later on a null.
    if (headerView == null || backButton == null || titleView == null || doneButton == null || progressView == null) {
      throw IllegalStateException("couldn't find views")
    }
    progressView.showIndeterminate()

    headerView.setBackgroundColor(ContextCompat.getColor(this, R.color.actionbar_bg))
    titleView.setTextColor(Color.WHITE)
    backButton.setTextColor(Color.WHITE)
    setHeaderTitleRes(R.string.crop_image)

    val cropView: CropView = findViewById<CropView>(R.id.crop_view)
      ?: throw IllegalStateException("couldn't find CropView")

    val incomingIntent = intent
    val inputFile = incomingIntent.getStringExtra(argUriInputPath)

    // API 33 and later use the typed getParcelableExtra; older versions use the untyped one.
    val inputUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      incomingIntent.getParcelableExtra(
        argUriInputUri,
        Uri::class.java
      )
    } else {
      @Suppress("DEPRECATION")
      incomingIntent.getParcelableExtra<Uri>(argUriInputUri)
    }

    val hasInputFile = !TextUtils.isEmpty(inputFile)
    // With neither input, the screen closes without setting a result.
    if (!hasInputFile && inputUri == null) {
      finish()
      return
    }

    // For non square supporting cropping we set a fixed view port ratio.
    // Aspect ratio of landscape photo is 16:9 so the view port ratio is 16:9
    cropView.setViewportRatio(16f / 9f)

    // Glide.with refuses activities that are already destroyed, so loading stops here.
    if (ContextUtils.isActivityGone(this)) {
      return
    }

    // Load the current image in the activity and initialize the cropper.
    @SuppressLint("CheckResult") var request =
      if (hasInputFile) Glide.with(this).load(inputFile) else Glide.with(
        this
      ).load(inputUri)

    // Decodes at full ARGB_8888 colour depth and caches only the source data on disk.
    request = request.format(DecodeFormat.PREFER_ARGB_8888)
      .diskCacheStrategy(DiskCacheStrategy.DATA)

    request
      .listener(object : RequestListener<Drawable> {
        // Hides the spinner, reports the Glide error and closes the screen. Returning false lets
        // Glide go on with its normal failure handling for the target.
        override fun onLoadFailed(
          e: GlideException?,
          model: Any?,
          target: Target<Drawable>,
          isFirstResource: Boolean
        ): Boolean {
          progressView.visibility = View.GONE
          onResult(fromThrowable(e))
          finishActivity()
          return false
        }

        override fun onResourceReady(
          resource: Drawable,
          model: Any,
          target: Target<Drawable>,
          dataSource: DataSource,
          isFirstResource: Boolean
        ): Boolean {
          // Only the spinner is hidden; returning false lets Glide put the drawable into the
          // CropView.
          progressView.visibility = View.GONE
          return false
        }
      })
      .into(cropView)

    // Handle the 'done' button.
    doneButton.setOnClickListener {
      // Disable the button to prevent spamming.
      doneButton.isEnabled = false

      // Generate the output file and ensure that the parent directory exists.
      val outputFilePath = FileUtils.tempWebpPath
      // The parent directory may not exist yet. If it cannot be made, the error is reported and
      // the button is re-enabled so the user can try again.
      val outputFile = File(outputFilePath)
      val outputFileDir = outputFile.parentFile
      if (outputFileDir != null && !outputFileDir.exists()) {
        val madeDirectories = outputFileDir.mkdirs()
        if (!madeDirectories) {
          onResult(fromThrowable(IllegalStateException("couldn't make parent dir: $outputFileDir")))
          doneButton.isEnabled = true
          return@setOnClickListener
        }
      }

      // Save the image to the file.
      busyTracker.show()
      // crop() takes the bitmap inside the viewport; the write runs asynchronously and its result
      // comes through the returned future.
      val future = ImageFileWriter.saveToFile(cropView.crop(), outputFile)

      // Wait for the copy to complete.
      executor.submit {
        try {
          // Waits at most 10 seconds. A timeout or a failed write throws, and the catch handles
          // both.
          future.get(10, TimeUnit.SECONDS)
        } catch (e: Exception) {
          busyTracker.dismiss()
          logger.error("Unable to get future", "CropImageActivity", e, true)
          // UI changes and onResult must run on the main thread, so they are posted there from the
          // executor.
          mainHandler.post {
            onResult(fromThrowable(e))
            doneButton.isEnabled = true
          }
          return@submit
        }

        // Return to the view thread and return the result.
        busyTracker.dismiss()
        mainHandler.post {
          val resultIntent = Intent()
          resultIntent.putExtra(argUriOutputPath, outputFilePath)
          // The output path is the only extra in the result; outputPathFrom reads it back.
          finishWithResult(Activity.RESULT_OK, resultIntent)
        }
      }
    }
  }

  companion object {
    private val logger = LoggerProvider.LOGGER.get()
    private const val argUriInputUri = "inputUri"
    private const val argUriInputPath = "inputPath"
    private const val argUriOutputPath = "outputPath"

    /** Creates arguments for cropping the image at the given URI. */
    @JvmStatic
    fun uriArguments(uri: Uri): Bundle {
      val args = Bundle()
      args.putParcelable(argUriInputUri, uri)
      return args
    }

    /** Creates arguments for cropping the image file at the given path. */
    @JvmStatic
    fun pathArguments(path: String): Bundle {
      val args = Bundle()
      args.putString(argUriInputPath, path)
      return args
    }

    /** Gets the output file from a returned intent. */
    @JvmStatic
    fun outputPathFrom(incomingIntent: Intent): String {
      // requireNotNull throws IllegalArgumentException if the result intent has no output path.
      return requireNotNull(incomingIntent.getStringExtra(argUriOutputPath)) { "No OUTPUT_PATH specified" }
    }
  }
}
