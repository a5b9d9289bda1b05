package app.coworkers2

import org.joda.time.DateTimeZone

/**
 * The controls a coworker picker screen hands to its presenter: attaching to and detaching from
 * the screen, the contacts permission result, clearing the search and a change of the device's
 * time zone.
 */
interface CoworkerControlListener {

  fun onAttach()

  fun onDetach()

  fun onContactsPermissionGranted()

  fun onContactsPermissionDenied()

  fun onSearchCleared()

  fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone)
}
