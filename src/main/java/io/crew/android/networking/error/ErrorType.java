/*
 * Failure kinds; in JSON, SERVER, TIMEOUT, NETWORK and OTHER carry an "Error" suffix, as in
 * serverError.
 */
package io.crew.android.networking.error;

import com.google.gson.annotations.SerializedName;

public enum ErrorType {
  @SerializedName("cancellation")
  CANCELLATION,

  @SerializedName("serverError")
  SERVER,

  @SerializedName("timeoutError")
  TIMEOUT,

  @SerializedName("networkError")
  NETWORK,

  @SerializedName("otherError")
  OTHER
}
