/*
 * Emits true once the given group is deleted; repeats are suppressed.
 */
package app.group2

import app.di4.RepositoryContainer

fun RepositoryContainer.observeDeletedGroupPermission(groupId: String) =
    DeletedGroupPermission(groupRepository, groupId).observeDeletedGroup().distinctUntilChanged()
