package com.garlelia.android.crew.ui.message

/**
 * Holds a single gif as shown in the gif grid
 */
data class GifViewItem(
  val id: String,
  val gifId: String,
  val gifUrl: String,
  val gifUrlOriginal: String,
  val width: Int,
  val height: Int
)
