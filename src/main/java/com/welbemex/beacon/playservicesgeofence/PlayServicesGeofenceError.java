/*
 * Wraps a failed Play Services geofencing or location-settings task as a GeofenceResult that can
 * travel in a Parcel. fromException sorts an exception into one of three shapes: resolvable with
 * its PendingIntent, a plain ApiException with its status code, or any other exception with status
 * -1. writeToParcel and CREATOR must handle the same four fields in the same order: message, the
 * resolvable flag as an int, the PendingIntent, then the status code.
 */
package com.welbemex.beacon.playservicesgeofence;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

/**
 * A Play Services failure of geofencing or of the location settings check. A resolvable one
 * carries the PendingIntent that lets the user fix it (for example, turn location on).
 */
public final class PlayServicesGeofenceError extends GeofenceResult implements Parcelable {

    public final boolean resolvable;
    public final PendingIntent resolution;
    public final int statusCode;

    public PlayServicesGeofenceError(String message, boolean resolvable, PendingIntent resolution, int statusCode) {
        super(message);
        this.resolvable = resolvable;
        this.resolution = resolution;
        this.statusCode = statusCode;
    }

    /** The error for an exception of a Play Services task. */
    public static PlayServicesGeofenceError fromException(Exception exception) {
        // ResolvableApiException is a subclass of ApiException, so it must be tested first;
        // reversing the two checks would drop the resolution intent.
        if (exception instanceof ResolvableApiException) {
            ResolvableApiException resolvableException = (ResolvableApiException) exception;
            return new PlayServicesGeofenceError(resolvableException.getMessage(), true,
                    resolvableException.getResolution(), resolvableException.getStatusCode());
        }
        if (exception instanceof ApiException) {
            return new PlayServicesGeofenceError(exception.getMessage(), false, null, ((ApiException) exception).getStatusCode());
        }
        // String.valueOf turns a null message into the text "null", and -1 stands for no Play
        // Services status code.
        return new PlayServicesGeofenceError(String.valueOf(exception.getMessage()), false, null, -1);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // The flag goes out as 0 or 1; createFromParcel reads any nonzero int back as true.
        dest.writeInt(resolvable ? 1 : 0);
        dest.writeParcelable(resolution, flags);
        dest.writeInt(statusCode);
    }

    public static final Creator<PlayServicesGeofenceError> CREATOR = new Creator<PlayServicesGeofenceError>() {
        @Override
        public PlayServicesGeofenceError createFromParcel(Parcel source) {
            String message = source.readString();
            boolean resolvable = source.readInt() != 0;
            // The PendingIntent's class loader is passed so the parcel can rebuild that object.
            PendingIntent resolution = source.readParcelable(PendingIntent.class.getClassLoader());
            int statusCode = source.readInt();
            return new PlayServicesGeofenceError(message, resolvable, resolution, statusCode);
        }

        @Override
        public PlayServicesGeofenceError[] newArray(int size) {
            return new PlayServicesGeofenceError[size];
        }
    };
}
