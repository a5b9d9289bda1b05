/*
 * Names one job filter by id and title; equality compares both fields.
 */
package calendar.filter.ui

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class JobFilter(
  @SerializedName("jobId")
  val jobId: String,

  @SerializedName("jobTitle")
  val jobTitle: String
) : Serializable
