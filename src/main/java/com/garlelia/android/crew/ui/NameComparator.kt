package com.garlelia.android.crew.ui

import app.group.Group2

internal object NameComparator : Comparator<Group2> {
  /**
   * Null names compare as "", so they sort first. Case is ignored, so "alpha" comes before "Beta".
   */
  override fun compare(first: Group2, second: Group2): Int = (first.name ?: "").compareTo(second.name ?: "", ignoreCase = true)
}
