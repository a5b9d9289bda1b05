/*
 * Describes what one avatar slot can show: either a fixed icon with background and tint colour
 * resources, or a user avatar that also fulfils the Avatar contract. The icon kinds are predefined
 * subclasses nested in the companion. The plus entity is a singleton with no name. The location,
 * building and group entities carry an optional name that they pass to the base class.
 */
package io.crew.extendedui.avatar

import app.model.Avatar
import com.garlelia.android.crew.R

/**
 * The name may be null; the multi-avatar view then shows no name label.
 */
sealed class AvatarEntity(val name: String?) {
    open class IconAvatarEntity(name: String?, val iconRes: Int,
                                val backgroundColor: Int, val tintColor: Int)
        : AvatarEntity(name)

    companion object {
        object PlusAvatarEntity : IconAvatarEntity(null, R.string.crew_plus,
            R.color.action_gray, R.color.crew_teal)

        class LocationAvatarEntity(name: String? = null)
            : IconAvatarEntity(name, R.string.crew_location,
            R.color.crew_gray_2, R.color.crew_teal)

        class BuildingAvatarEntity(name: String?)
            : IconAvatarEntity(name, R.string.crew_building_2,
            R.color.crew_gray_2, R.color.crew_teal)

        class GroupAvatarEntity(name: String?)
            : IconAvatarEntity(name, R.string.crew_groups,
            R.color.crew_gray_2, R.color.crew_teal)
    }

    /**
     * The full name becomes the base name, so a user entity always has a non-null name.
     */
    data class UserAvatarEntity(override val isDefaultName: Boolean,
                                override val fullName: String,
                                override val avatarPublicId: String?,
                                override val userId: String,
                                val missingAvatarBackgroundPublicId: String?,
                                override val missingAvatarColorCode: String?)
        : AvatarEntity(fullName), Avatar {

        /**
         * This replaces only the text form. Data-class equality and hashCode still compare all six
         * constructor properties.
         */
        override fun toString(): String =
            "User(defaultName=$isDefaultName, fullName=$fullName, avatarPublicId=$avatarPublicId, " +
                "userId=$userId, missingAvatarBackgroundPublicId=$missingAvatarBackgroundPublicId, " +
                "missingAvatarColorCode=$missingAvatarColorCode)"
    }

}
