/*
 * Join links can be managed only when isJoinLinkEnabled and hasText both hold. When
 * isAdminExaminer is not set, adminsOnly must also be false, and a null settings object counts as
 * false.
 */
package app.permission

import app.flag.NullableFlag
import app.org.InviteSettings
import app.org.hasText
import app.org.isJoinLinkEnabled

class JoinLinkPermissionCheck(private val isAdminExaminer: NullableFlag,
                         private val adminRoleProvider: InviteSettings?) : PermissionCheck {

  override fun canManage(): Boolean {
    val has = adminRoleProvider.isJoinLinkEnabled()
    val hasAdmins = adminRoleProvider.hasText()

    return when (isAdminExaminer.isSet) {
      true -> has && hasAdmins

      false -> {
        val adminsOnly = adminRoleProvider?.adminsOnly ?: false
        has && hasAdmins && !adminsOnly
      }
    }

  }
}
