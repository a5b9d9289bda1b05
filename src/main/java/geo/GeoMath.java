/*
 * Computes where a given distance along a given compass heading leads from a point on a spherical
 * Earth.
 */
package geo;

import com.google.android.gms.maps.model.LatLng;

public class GeoMath {
    /**
     * Sphere radius in metres; distance / EARTH_RADIUS is the angular distance in radians.
     */
    private static final double EARTH_RADIUS = 6371009.0;

    // Destination point on a sphere, given a distance in metres and a heading in degrees.
    public static LatLng computeDestination(LatLng origin, double distance, double heading) {
        double radians = Math.toRadians(heading);
        double radians2 = Math.toRadians(origin.latitude);
        double radians3 = Math.toRadians(origin.longitude);
        double cos = Math.cos(distance / EARTH_RADIUS);
        double sin = Math.sin(distance / EARTH_RADIUS);
        double sin2 = Math.sin(radians2);
        double cos2 = Math.cos(radians2);
        // Sine of the destination latitude, which asin turns back into an angle.
        double d2 = (cos * sin2) + (sin * cos2 * Math.cos(radians));
        return new LatLng(Math.toDegrees(Math.asin(d2)), Math.toDegrees(radians3 + Math.atan2(sin * cos2 * Math.sin(radians), cos - (sin2 * d2))));
    }
}
