/*
 * Turns location records, groups and group membership metadata into the item models shown on the
 * location details screen. Each mapper is a standalone extension that needs at most Resources, for
 * localized labels, colors and time text. The nullable mappers return null when a source field is
 * missing, so callers can leave that row out.
 */
package app.details.location

import android.content.res.Resources
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import app.avatar.userAvatar
import app.details.ui.AddressItem
import app.details.ui.GroupItem
import app.details.ui.MapItem
import app.details.ui.LocationGroupMemberItem
import app.details.ui.RadiusItem
import app.details.ui.TitleItem
import app.entity.metadata.GroupMetadata
import app.group.Group
import app.model.User
import app.model.fullNameOrEmpty
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R
import io.crew.android.details.DetailsStringIds
import io.crew.extendedui.avatar.AvatarEntity
import location.LocationRecord
import org.joda.time.DateTime

/**
 * Returns null when either the address or its formattedAddress is null; the label comes from
 * resources.
 */
internal fun LocationRecord.toAddressItem(resources: Resources): AddressItem? {
    return this.address?.formattedAddress?.let { address ->
        AddressItem(
            resources.getString(DetailsStringIds.details_location_address),
            address
        )
    }
}

internal fun LocationRecord.toMapItem(resources: Resources): MapItem? {
    // Latitude, longitude and radius must all be non-null; if any one is missing there is no map
    // row.
    return if (this.latitude != null &&
        this.longitude != null &&
        this.radius != null
    ) {

        // A null theme resolves the color without theme attributes.
        val mapColor = ResourcesCompat.getColor(
            resources,
            R.color.crew_teal,
            null
        )

        // The last argument is the same teal with its alpha set to 96 of 255 (about 38% opaque);
        // the one before it keeps the color's original alpha.
        MapItem(
            latitude.toDouble(),
            longitude.toDouble(),
            radius.toDouble(),
            mapColor,
            ColorUtils.setAlphaComponent(mapColor, 96)
        )
    } else {
        null
    }
}

/**
 * A null group name yields an empty title rather than null.
 */
internal fun Group.toTitleItem(): TitleItem {
    return TitleItem(
        this.name.orEmpty()
    )
}

internal fun List<GroupMetadata>.toMemberItems(
    users: Map<String, User>,
    resources: Resources
): List<LocationGroupMemberItem> {
    // Metadata is joined to users by organizationId; entries with no matching user are dropped,
    // and the output keeps the metadata order. A null lastArrivedAt gives an empty arrival string.
    return this.mapNotNull { membership ->
        users[membership.organizationId]?.let { user ->
            LocationGroupMemberItem(
                user.id,
                user.fullNameOrEmpty,
                membership.lastArrivedAt?.let { timestamp ->
                    formatArrivedAt(timestamp, resources)
                }.orEmpty(),
                user.userAvatar()
            )
        }
    }
}

internal fun Group.toGroupItem(): GroupItem {
    // Null id or name become empty strings, and every group row gets a location avatar.
    return GroupItem(id.orEmpty(), name.orEmpty(), AvatarEntity.Companion.LocationAvatarEntity())
}

/**
 * The timestamp goes into a Joda DateTime, so it is read as epoch milliseconds. Its clock time is
 * formatted and inserted into the details_arrived_at string.
 */
private fun formatArrivedAt(arrivedAt: Long, resources: Resources): String {
    return resources.getString(
        DetailsStringIds.details_arrived_at,
        DateTimeHelper.formatClockTime(DateTime(arrivedAt))
    )
}

internal fun LocationRecord.toRadiusItem(resources: Resources): RadiusItem? {
    // A null radius gives null. If radius holds a fractional value, toInt drops the fraction, so
    // 150.7 shows as "150 m"; the " m" suffix is fixed text.
    return this.radius?.toInt()?.let { radiusValue ->
        RadiusItem(
            resources.getString(DetailsStringIds.details_location_location_size),
            "$radiusValue m"
        )
    }
}
