/*
 * Rebuilds the template select screen's arguments from a Bundle. fromBundle first sets the
 * bundle's class loader to this class's loader, then requires an organizationId string.
 */
package io.crew.tasks.template

import android.os.Bundle
import androidx.navigation.NavArgs

public data class TemplateSelectFragmentArgs(
  public val organizationId: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TemplateSelectFragmentArgs {
      bundle.classLoader = TemplateSelectFragmentArgs::class.java.classLoader
      val __organizationId : String?
      if (bundle.containsKey("organizationId")) {
        __organizationId = bundle.getString("organizationId")
        // The key may be present but hold null; this is rejected the same way as a missing key, so
        // every built instance holds a non-null ID.
        if (__organizationId == null) {
          throw IllegalArgumentException("Argument \"organizationId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationId\" is missing and does not have an android:defaultValue")
      }
      return TemplateSelectFragmentArgs(__organizationId)
    }
  }
}
