/*
 * Shows a fullscreen dialog that previews a photo, with send, replace and close buttons. Callers
 * construct it with the two callbacks and then call loadPhoto to fill the image.
 */
package app.dialogs2

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import app.databinding.AttestationPhotoConfirmationBinding
import app.ui.dialog.FullscreenDialog
import com.bumptech.glide.Glide
import com.garlelia.android.crew.R
import com.bumptech.glide.load.engine.DiskCacheStrategy

class PhotoConfirmationDialog(context: Context, onSendClick: () -> Unit, onReplacePhotoClick: () -> Unit)
    : FullscreenDialog(context) {

    private val binding: AttestationPhotoConfirmationBinding = DataBindingUtil.inflate(LayoutInflater.from(context),
            R.layout.attestation_photo_confirmation, null, false)

    init {
        setContent(binding.root)
        setCanceledOnTouchOutside(true)

        // These listeners only forward to the callbacks and do not dismiss the dialog; only the
        // close button calls dismiss.
        binding.sendButton.setOnClickListener { onSendClick.invoke() }

        binding.replacePhotoButton.setOnClickListener { onReplacePhotoClick.invoke() }

        binding.closeButton.setOnClickListener { dismiss() }
    }

    fun loadPhoto(photoPath: String) {
          val uri = Uri.parse(photoPath)

          // Caching is off on disk and in memory, so a replaced photo at the same path is loaded
          // fresh instead of served from cache.
          Glide.with(context)
                  .load(uri)
                  .diskCacheStrategy(DiskCacheStrategy.NONE)
                  .skipMemoryCache(true)
                  .into(binding.photoImage)
    }
}
