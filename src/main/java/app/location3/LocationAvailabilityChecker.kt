/*
 * Reports whether location can be used: false when PermissionStatus says the location permission
 * is lacking, otherwise true if the system location service has the GPS or the network provider
 * enabled.
 */
package app.location3

import android.content.Context
import android.location.LocationManager
import com.garlelia.android.crew.permissions.PermissionType
import permissions.PermissionStatus

object LocationAvailabilityChecker {

    fun isLocationEnabled(context: Context): Boolean {
        val permissionHelper = PermissionStatus()
        val lacksLocationPermission = permissionHelper.lacksPermission(
            PermissionType.LOCATION)
        if (lacksLocationPermission) {
            return false
        }

        val applicationContext = context.applicationContext
        val systemService = applicationContext.getSystemService(Context.LOCATION_SERVICE)
        val locationManager = systemService as LocationManager
        // Either provider is enough, so a device with GPS off but network location on still counts
        // as enabled.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
    }
}
