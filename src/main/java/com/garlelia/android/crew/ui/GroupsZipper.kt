package com.garlelia.android.crew.ui

import app.group.Group2
import io.reactivex.functions.BiFunction

/**
 * Organization groups come first, then enterprise groups, and duplicates are kept. For example,
 * [A, B] and [C] give [A, B, C].
 */
internal class GroupsZipper : BiFunction<List<Group2>, List<Group2>, List<Group2>> {
  override fun apply(
    orgGroups: List<Group2>,
    enterpriseGroups: List<Group2>
  ): List<Group2> = orgGroups + enterpriseGroups
}
