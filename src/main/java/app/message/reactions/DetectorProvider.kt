package app.message.reactions

import app.image.MaxTextureSize

/**
 * Wraps the static MaxTextureSize.create() call behind an instance method.
 */
class DetectorProvider {
  fun getDetector(): MaxTextureSize = MaxTextureSize.create()
}
