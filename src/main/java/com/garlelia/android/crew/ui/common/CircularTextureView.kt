/*
 * A FrameLayout that inflates a layout holding a TextureView and a mask view, whose background is
 * set to a dedicated mask drawable. Background color calls tint that mask drawable instead of the
 * frame. The texture accessors pass straight through to the inner TextureView.
 */
package com.garlelia.android.crew.ui.common

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import com.garlelia.android.crew.R

class CircularTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  private val textureView: TextureView
  private val mask: View

  init {
    LayoutInflater.from(context).inflate(R.layout.circular_texture_view, this)

    textureView = findViewById(R.id.circular_texture_view_texture_view)
    mask = findViewById(R.id.circular_texture_view_mask)
    mask.background =
        context.resources.getDrawable(R.drawable.circular_texture_view_mask, context.theme)
  }

  override fun setBackgroundColor(@ColorInt color: Int) {
    val mask = mask.background
    // SRC_ATOP colors only the opaque parts of the mask drawable, leaving its transparent parts
    // clear.
    mask.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
    this.mask.background = mask
  }

  /**
   * TextureView returns null here until its surface texture is available.
   */
  fun getSurfaceTexture(): SurfaceTexture? {
    return textureView.surfaceTexture
  }

  fun setSurfaceTextureListener(surfaceTextureListener: TextureView.SurfaceTextureListener?) {
    textureView.surfaceTextureListener = surfaceTextureListener
  }

  companion object
}
