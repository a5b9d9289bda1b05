/*
 * Builds avatar entities from users, groups, organizations and entity references. entityAvatar
 * picks a builder by the reference's entity type and gets names from lookups the caller passes in.
 */
package app.avatar

import app.crew.model.EntityReference
import app.group.Group
import app.model.User
import app.org.Organization
import io.crew.android.models.entity.EntityType
import io.crew.extendedui.avatar.AvatarEntity

/**
 * Create an avatar entity.
 */
fun User.userAvatar(defaultName: String? = null) =
    AvatarEntity.UserAvatarEntity(
    isDefaultName = this.profile?.isDefaultName ?: false,
    fullName = defaultName.takeUnless { it.isNullOrEmpty() } ?: this.profile?.fullName ?: "",
    avatarPublicId = this.profile?.avatarPublicId,
    userId = this.id,
    missingAvatarBackgroundPublicId = this.profile?.missingAvatarBackgroundPublicId,
    missingAvatarColorCode = this.profile?.missingAvatarColorCode)

fun Group.groupAvatar() =
    AvatarEntity.Companion.GroupAvatarEntity(name)

fun Organization.organizationAvatar() =
    AvatarEntity.Companion.BuildingAvatarEntity(name)

/**
 * Each lookup receives the reference id. The user lookup returns the user together with an
 * optional name, and that name overrides the profile's full name when it is not empty.
 */
fun EntityReference.entityAvatar(
    userLookup:((String) -> Pair<User?,String?>)? = null,
    groupNameLookup:((String) -> String?)? = null,
    orgNameLookup: ((String) -> String?)? = null
) : AvatarEntity? {
    return when(entityType) {
        EntityType.USER -> {
           // Yields null when no user lookup is given or the lookup finds no user.
           userLookup?.invoke(id)?.let { (user, name) ->
               user?.userAvatar(defaultName = name)
           }
        }
        EntityType.GROUP -> {
            // let runs even when no lookup is given, so a group avatar is still returned, with a
            // null name; the organization branch below works the same way.
            groupNameLookup?.invoke(id).let {
                AvatarEntity.Companion.GroupAvatarEntity(name = it)
            }
        }
        EntityType.ORGANIZATION -> {
            orgNameLookup?.invoke(id).let {
                AvatarEntity.Companion.BuildingAvatarEntity(name = it)
            }
        }
        else -> null
    }
}
