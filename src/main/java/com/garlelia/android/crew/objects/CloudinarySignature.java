package com.garlelia.android.crew.objects;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.typing.JsonSerializers;

import io.crew.android.models.entity.EntityType;

public class CloudinarySignature {
  @NonNull private static final t9.d_2 jsonParser = JsonSerializers.getGson();

  @u9.c_2("signature") public String signature;
  @u9.c_2("cloud_name") public String cloudName;
  @u9.c_2("api_key") public String apiKey;
  @u9.c_2("timestamp") public long timestamp;

  @NonNull public static CloudinarySignature fromJson(@Nullable String jsonString) {
    CloudinarySignature cloudinarySignature;
    // A null or empty string is logged and rejected before the parser sees it.
    if (TextUtils.isEmpty(jsonString)) {
      throw CrewObject.malformed(jsonString, EntityType.UNDEFINED);
    }
    try {
      cloudinarySignature = jsonParser.i(jsonString, CloudinarySignature.class);
    } catch (Exception ex) {
      throw CrewObject.parseFailure(jsonString, ex, EntityType.UNDEFINED);
    }

    // The parsed result is returned without any check of its fields.
    return cloudinarySignature;
  }
}
