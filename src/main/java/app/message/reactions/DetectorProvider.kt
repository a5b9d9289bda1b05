package app.message.reactions

import app.image.MaxTextureSize

/**
 * Wraps the static MaxTextureSize.getDetector() call behind an instance method.
 */
class DetectorProvider {
  fun getDetector(): MaxTextureSize = MaxTextureSize.getDetector()
}
