package app.group2

import app.data.GroupRepository
import app.group.Group
import io.reactivex.rxjava3.core.Observable

class DeletedGroupPermission(private val groupRepository: GroupRepository, private val groupId: String) {

  /**
   * Maps each group the repository deletes to whether its id equals groupId and passes only true
   * values.
   */
  fun observeDeletedGroup(): Observable<Boolean> {
    return groupRepository.deleteSubject
        .map { group: Group -> matchesGroup(group) }
        .filter { it ->
          isTrue(it)
        }
  }

  private fun isTrue(it: Boolean) = it

  private fun matchesGroup(group: Group) = group.id == groupId
}
