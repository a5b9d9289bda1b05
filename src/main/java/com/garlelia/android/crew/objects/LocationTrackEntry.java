package com.garlelia.android.crew.objects;

import com.google.gson.annotations.SerializedName;

/**
 * One step of location tracking as the location track screen lists it.
 */
public class LocationTrackEntry {

    @SerializedName("title")
    public final String title;

    @SerializedName("message")
    public final String message;

    @SerializedName("timestamp")
    public final String timestamp;

    public LocationTrackEntry(String title, String message, String timestamp) {
        this.title = title;
        this.message = message;
        this.timestamp = timestamp;
    }
}
