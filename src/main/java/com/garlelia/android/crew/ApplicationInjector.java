/*
 * Static setters that place a lifecycle observer and a geofence controller into an Application's
 * fields without checks. Each call replaces the previous value.
 */
package com.garlelia.android.crew;

import com.garlelia.android.crew.geofence.GeofenceController;

import io.crew.home.sqmigration.utils.AppLifecycleObserver;

public final class ApplicationInjector {
    public static void setAppLifecycleObserver(Application injectedClass, AppLifecycleObserver appLifecycleObserver) {
        injectedClass.lifecycleObserver = appLifecycleObserver;
    }

    public static void setGeofenceManager(Application injectedClass, GeofenceController geofenceController) {
        injectedClass.geofenceManager = geofenceController;
    }
}
