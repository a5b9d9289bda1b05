/*
 * Switches an avatar area between image-present and no-image containers. It drives the inner
 * UploadableAvatarImageView's progress, retry and cancel controls, plus a status text for
 * downloading, uploading and saving. showDownloading and showSavingSettings leave the containers
 * alone. showNoImage swaps the containers but leaves the controls and the status text as they
 * were. setEnabled covers both containers with overlays while disabled.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.garlelia.android.crew.R

/**
 * Handles display logic around the UploadableAvatarImageView.  This component adds 2 new states to that view,
 * "no image" and "image pending upload".
 */
open class UploadableAvatarImageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(context, attrs, defStyle) {
    private val uploadableImage: UploadableAvatarImageView
    private val noImageIcon: ImageView
    private val imagePresentContainer: View
    private val imageNotPresentContainer: View
    private val imageNotPresentBackground: FrameLayout
    private val statusText: TextView
    private val imagePresentOverlay: View
    private val imageNotPresentOverlay: View

    init {
        val inflater = LayoutInflater.from(context)
        // The layout is inflated into this view, so the lookups below must follow it.
        inflater.inflate(R.layout.uploadable_avatar_image_layout, this, true)
        uploadableImage = findViewById(R.id.uploadable_image_layout_uploadable_image_view)
        noImageIcon = findViewById(R.id.settings_header_no_image_image_view_icon)
        imagePresentContainer = findViewById(R.id.uploadable_image_layout_image_present_container)
        imageNotPresentContainer = findViewById(R.id.uploadable_image_layout_image_not_present_container)
        imageNotPresentBackground = findViewById(R.id.uploadable_image_layout_image_not_present_background_container)
        statusText = findViewById(R.id.uploadable_image_layout_status_text_view)
        imagePresentOverlay = findViewById(R.id.uploadable_image_layout_image_present_overlay_view)
        imageNotPresentOverlay = findViewById(R.id.uploadable_image_layout_image_not_present_overlay_view)
    }

    fun showDownloading() {
        uploadableImage.hideRetry()
        uploadableImage.hideCancel()
        uploadableImage.showProgress()
        statusText.visibility = View.VISIBLE
        statusText.setText(R.string.downloading)
    }

    fun showRemoteImage(publicId: String) {
        imagePresentContainer.visibility = View.VISIBLE
        imageNotPresentContainer.visibility = View.GONE
        imageNotPresentBackground.visibility = View.GONE
        statusText.visibility = View.GONE
        // Only this method sets the black background, and nothing here resets it, so it remains
        // after showNoImage.
        setBackgroundColor(Color.BLACK)

        uploadableImage.showProgress()
        uploadableImage.hideRetry()
        uploadableImage.hideCancel()

        // On failure, the retry action calls showRemoteImage again with the same id, which resets
        // the controls and starts a fresh load.
        uploadableImage.loadFromPublicId(publicId, object : UploadableAvatarImageView.LoadCallback {
            override fun onSuccess() {
                uploadableImage.hideProgress()
            }

            override fun onFailure() {
                uploadableImage.hideProgress()
                uploadableImage.showRetry({
                    showRemoteImage(publicId)
                })
            }
        })
    }

    /**
     * Shows the in-progress image upload in this view
     */
    fun showUploading(filePath: String) {
        imagePresentContainer.visibility = View.VISIBLE
        // Unlike showRemoteImage, this leaves the no-image background and the background color
        // unchanged.
        imageNotPresentContainer.visibility = View.GONE
        uploadableImage.hideRetry()
        uploadableImage.hideCancel()
        uploadableImage.showProgress()

        // The load result is ignored, so progress stays shown until setActionListeners or another
        // show method changes it.
        uploadableImage.loadFromFile(filePath, NoOpCallback)
        statusText.visibility = View.VISIBLE
        statusText.setText(R.string.uploading)
    }

    /**
     * Shows the 'default' no image view, when the user hasn't uploaded any image
     */
    fun showNoImage() {
        imageNotPresentContainer.visibility = View.VISIBLE
        // The status text and the progress controls keep whatever state the previous call left.
        imagePresentContainer.visibility = View.GONE
    }

    /**
     * Hides the progress indicator and shows the retry and cancel actions with the given listeners
     */
    fun setActionListeners(retryListener: OnClickListener, cancelListener: OnClickListener) {
        // Replaces the progress with retry and cancel; the listeners are passed straight to the
        // image view.
        uploadableImage.hideProgress()
        uploadableImage.showRetry(retryListener)
        uploadableImage.showCancel(cancelListener)
    }

    /**
     * Shows an indication that we are saving settings
     */
    fun showSavingSettings() {
        // Sets the same control state as showDownloading, only with a different status message.
        uploadableImage.showProgress()
        uploadableImage.hideRetry()
        uploadableImage.hideCancel()
        statusText.visibility = View.VISIBLE
        statusText.setText(R.string.saving_settings)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Children are enabled separately because disabling a ViewGroup does not disable its
        // children.
        uploadableImage.isEnabled = enabled
        statusText.isEnabled = enabled
        if (enabled) {
            // The overlays are shown exactly while the view is disabled.
            imagePresentOverlay.visibility = View.GONE
            imageNotPresentOverlay.visibility = View.GONE
        } else {
            imagePresentOverlay.visibility = View.VISIBLE
            imageNotPresentOverlay.visibility = View.VISIBLE
        }
    }

    /**
     * A shared, stateless callback for loads whose outcome this layout ignores.
     */
    private object NoOpCallback : UploadableAvatarImageView.LoadCallback {
        override fun onSuccess() {
        }

        override fun onFailure() {
        }
    }

}
