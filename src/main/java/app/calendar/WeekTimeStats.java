/*
 * Gson-mapped weekly totals for one user in one organization, keyed by week id: the time scheduled
 * and a percentage. Fields are set by serialized name and returned as stored, and missing numeric
 * keys read as 0.
 */
package app.calendar;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;
import com.google.gson.annotations.SerializedName;

/**
 * Weekly time statistics of a user in an organization.
 */
public final class WeekTimeStats extends TimestampedItem {

  @SerializedName("id")
  private String id;

  @SerializedName("organizationId")
  private EntityReference organizationId;

  @SerializedName("userId")
  private EntityReference userId;

  @SerializedName("weekId")
  private String weekId;

  @SerializedName("totalTimeScheduled")
  private long totalTimeScheduled;

  /**
   * Parsed as an int, so Gson can read it only when the JSON value is a whole number.
   */
  @SerializedName("totalTimePercent")
  private int totalTimePercent;

  @SerializedName("createdAt")
  private long createdAt;

  @SerializedName("updatedAt")
  private long updatedAt;

  /**
   * Delegates unchanged to TimestampedItem, so editability follows the base class rule.
   */
  @Override
  public boolean isEditable() {
    return super.isEditable();
  }

  public long getCreatedAt() {
    return this.createdAt;
  }

  public final EntityReference getOrganizationId() {
    return this.organizationId;
  }

  public final int getTotalTimePercent() {
    return this.totalTimePercent;
  }

  public final long getTotalTimeScheduled() {
    return this.totalTimeScheduled;
  }

  @Override
  public String getId() {
    return this.id;
  }

  @Override
  public long getUpdatedAt() {
    return this.updatedAt;
  }

  public final EntityReference getUserId() {
    return this.userId;
  }

  public final String getWeekId() {
    return this.weekId;
  }
}
