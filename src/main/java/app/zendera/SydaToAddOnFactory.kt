package app.zendera

import addon.AddOn
import android.content.Context
import app.avatar.ColorResolver
import com.garlelia.android.crew.R

/**
 * Built locally, not loaded, with both timestamps zero and defaultOrder the largest Int, so no
 * other add-on's order can exceed it.
 */
fun createSydaToAddOn(context: Context): AddOn {
  // The colour is resolved from a resource at each call, which is why a Context is required.
  val colorHex = ColorResolver.convertColorResToHex(context, R.color.crew_red)
  return AddOn(
      // id
      id = "**CREW_PRO_ADD_ON**",
      // createdAt
      createdAt = 0L,
      // updatedAt
      updatedAt = 0L,
      // title
      title = "Crew Pro",
      // description
      description = "More control for Managers",
      // imageBackground
      imageBackground = "Banner_AddOn_SydaTo-zYS9FVF672",
      // imageTile
      imageTile = "sydato_white_njkybp",
      // pro
      pro = true,
      // defaultOrder
      defaultOrder = Int.MAX_VALUE,
      // primaryColor
      primaryColor = colorHex
  )
}
