package com.garlelia.android.crew.ui.groupdetails

import addon.Selectable
import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen
import com.google.android.gms.maps.model.LatLng
import helpcontent.HelpContentLoader
import java.util.SortedSet
import org.joda.time.DateTimeZone

/**
 * The location detail screen as its presenter ([AssignTaskPresenter]) drives it: the location's
 * address, map and halo radius, the members on site, and the group's rename, delete and
 * clear-history dialogs. Navigation and error reporting come from the screen's base activity.
 */
interface SearchAdapter : Navigator, DeliveryExceptionScreen {

    fun showTitle(title: String?)

    fun showAddress(formattedAddress: String)

    /** Shows the location on the map with its halo of the given radius (value in meters). */
    fun showLocation(latLng: LatLng, radius: Selectable<*>)

    fun showMembers()

    fun hideMembers()

    fun showRadiusPicker(currentRadius: Selectable<*>, radiusOptions: SortedSet<Selectable<*>>)

    fun dismissRadiusPicker()

    /** Shows the help content of the location screen. */
    fun showPrimaryActions(primary: HelpContentLoader.HelpContent)

    fun showRenameDialog(name: String?)

    fun showDeleteGroupDialog()

    fun showClearHistoryDialog()

    /** Closes the rename or delete dialog. */
    fun dismissDialog()

    /** The menu of a group: rename and delete besides clearing the history. */
    fun addGroupMenuButton()

    /** The menu of a conversation: clearing the history only. */
    fun addConversationMenuButton()

    /** The zone the members' arrival times are shown in. */
    fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone)
}
