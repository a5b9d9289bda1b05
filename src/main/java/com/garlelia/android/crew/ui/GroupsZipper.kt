/*
 * Joins organization and enterprise group lists for combineLatest, putting organization groups
 * first and keeping duplicates.
 */
package com.garlelia.android.crew.ui

import app.group.Group
import io.reactivex.functions.BiFunction

internal class GroupsZipper : BiFunction<List<Group>, List<Group>, List<Group>> {
  override fun apply(
    orgGroups: List<Group>,
    enterpriseGroups: List<Group>
  ): List<Group> = orgGroups + enterpriseGroups
}
