package app.calendar;

import app.crew.model.EntityReference;
import app.crew.model.TimestampedItem;

/**
 * Weekly time statistics of a user in an organization.
 */
public final class WeekTimeStats extends TimestampedItem {

  @u9.c_2("id")
  private String id;

  @u9.c_2("organizationId")
  private EntityReference organizationId;

  @u9.c_2("userId")
  private EntityReference userId;

  /**
   * weekId is kept as a plain string key; no format is checked here.
   */
  @u9.c_2("weekId")
  private String weekId;

  @u9.c_2("totalTimeScheduled")
  private long totalTimeScheduled;

  /**
   * An int, so it holds whole percentages only and reads 0 when unassigned.
   */
  @u9.c_2("totalTimePercent")
  private int totalTimePercent;

  @u9.c_2("createdAt")
  private long createdAt;

  @u9.c_2("updatedAt")
  private long updatedAt;

  /**
   * Gives the same result as TimestampedItem.isEditable; a change here affects only this class.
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
