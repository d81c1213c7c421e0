package com.welbemex.beacon.playservicesgeofence;

/**
 * The outcome of a geofencing call that failed, with the text to show the user.
 */
public class GeofenceResult {

    public final String message;

    public GeofenceResult(String message) {
        this.message = message;
    }
}
