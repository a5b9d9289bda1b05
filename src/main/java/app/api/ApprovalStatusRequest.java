/*
 * Gson request body that wraps one approval status under the JSON key approvalStatus, used by one
 * overload of the employee-availability PATCH.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import io.crew.android.models.availability.AvailabilityApproval;

public final class ApprovalStatusRequest {
  @SerializedName("approvalStatus") private final AvailabilityApproval approvalStatus;

  public ApprovalStatusRequest(AvailabilityApproval approvalStatus) {
    this.approvalStatus = approvalStatus;
  }
}
