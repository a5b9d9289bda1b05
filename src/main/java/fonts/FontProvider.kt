package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import io.crew.baseui.font.FontType
import java.util.EnumMap

/**
 * Loads the bundled fonts once each and hands out the same Typeface afterwards.
 */
class FontProvider private constructor() {

  private val typefaces = EnumMap<FontType, Typeface>(FontType::class.java)

  /**
   * Falls back to the default typeface when the font resource cannot be loaded.
   */
  @Synchronized
  fun getTypeface(context: Context, fontType: FontType): Typeface =
    typefaces.getOrPut(fontType) {
      ResourcesCompat.getFont(context.applicationContext ?: context, fontType.resourceId) ?: Typeface.DEFAULT
    }

  companion object {
    private val instance = FontProvider()

    fun getInstance(): FontProvider = instance
  }
}
