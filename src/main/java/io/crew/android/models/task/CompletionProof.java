/*
 * Gson enum with TEXT and IMAGE, each serialized under its own name.
 */
package io.crew.android.models.task;

import com.google.gson.annotations.SerializedName;

public enum CompletionProof {
  @SerializedName("TEXT")
  TEXT,
  @SerializedName("IMAGE")
  IMAGE
}
