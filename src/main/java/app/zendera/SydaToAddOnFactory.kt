package app.zendera

import addon.AddOn
import android.content.Context
import androidx.core.content.ContextCompat
import com.garlelia.android.crew.R

/**
 * Built locally, not loaded, with both timestamps zero and sortKey the largest Int, so no
 * other add-on's order can exceed it.
 */
fun createSydaToAddOn(context: Context): AddOn {
  // The colour is resolved from a resource at each call, which is why a Context is required.
  val colorHex = String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.crew_red))
  return AddOn(
      // id
      id = "**CREW_PRO_ADD_ON**",
      // createdAt
      createdAt = 0L,
      // updatedAt
      updatedAt = 0L,
      // name
      name = "Crew Pro",
      // description
      description = "More control for Managers",
      // main image
      mainImagePublicId = "Banner_AddOn_SydaTo-zYS9FVF672",
      // icon
      highResolutionIconPublicId = "sydato_white_njkybp",
      // featured, so the admin list shows it
      isFeatured = true,
      // sort key
      sortKey = Int.MAX_VALUE,
      // primaryColor
      primaryColor = colorHex
  )
}
