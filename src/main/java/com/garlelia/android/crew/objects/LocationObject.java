/*
 * Parses a JSON object holding a single location string, rejecting input that fails to parse or
 * lacks a location.
 */
package com.garlelia.android.crew.objects;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import chat.typing.JsonSerializers;

import io.crew.android.models.entity.EntityType;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class LocationObject {

  private static final Gson jsonParser = JsonSerializers.getGson();

  @SerializedName("location") public String location;

  @NonNull
  public static LocationObject fromJson(@NonNull String jsonString) {
    LocationObject locationObject;
    try {
      locationObject = jsonParser.fromJson(jsonString, LocationObject.class);
    } catch (Exception ex) {
      // Gson failures are logged through parseFailure and then thrown.
      throw CrewObject.parseFailure(jsonString, ex, EntityType.UNDEFINED);
    }
    // A null result or an empty location throws directly, without the warning log that
    // parseFailure writes.
    if (locationObject == null
            || TextUtils.isEmpty(locationObject.location)) {
      throw new CrewObject.CrewObjectException("couldn't parse: " + jsonString);
    } else {
      return locationObject;
    }
  }
}
