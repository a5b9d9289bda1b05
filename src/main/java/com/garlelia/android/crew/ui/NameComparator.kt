/*
 * Orders groups by name, ignoring case and treating a null name as empty.
 */
package com.garlelia.android.crew.ui

import app.group.Group

internal object NameComparator : Comparator<Group> {
  override fun compare(first: Group, second: Group): Int = (first.name ?: "").compareTo(second.name ?: "", ignoreCase = true)
}
