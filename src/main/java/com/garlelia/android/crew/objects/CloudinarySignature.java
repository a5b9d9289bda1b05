/*
 * Holds Cloudinary signing data (signature, cloud name, API key and timestamp) that fromJson
 * parses from JSON text with the shared Gson instance.
 */
package com.garlelia.android.crew.objects;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.typing.JsonSerializers;

import io.crew.android.models.entity.EntityType;
import com.google.gson.annotations.SerializedName;
import com.google.gson.Gson;

public class CloudinarySignature {
  @NonNull private static final Gson jsonParser = JsonSerializers.getGson();

  @SerializedName("signature") public String signature;
  @SerializedName("cloud_name") public String cloudName;
  @SerializedName("api_key") public String apiKey;
  @SerializedName("timestamp") public long timestamp;

  @NonNull public static CloudinarySignature fromJson(@Nullable String jsonString) {
    CloudinarySignature cloudinarySignature;
    // Null or empty text is rejected before Gson sees it; malformed logs a warning and returns the
    // exception, which is thrown here.
    if (TextUtils.isEmpty(jsonString)) {
      throw CrewObject.malformed(jsonString, EntityType.UNDEFINED);
    }
    try {
      cloudinarySignature = jsonParser.fromJson(jsonString, CloudinarySignature.class);
    } catch (Exception ex) {
      throw CrewObject.parseFailure(jsonString, ex, EntityType.UNDEFINED);
    }

    return cloudinarySignature;
  }
}
