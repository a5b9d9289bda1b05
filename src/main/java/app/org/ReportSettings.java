package app.org;

import com.google.gson.annotations.SerializedName;

/**
 * Configuration settings for different types of reports in the organization, including attendance,
 * announcements, shifts, and tasks.
 */
public final class ReportSettings {
	@SerializedName("attendance")
	private Boolean attendance;
	@SerializedName("announcements")
	private Boolean announcements;
	@SerializedName("shifts")
	private Boolean shifts;
	@SerializedName("tasks")
	private Boolean tasks;

	/**
	 * Each getter returns a nullable Boolean. Unboxing it straight into a condition throws
	 * NullPointerException when it is null.
	 */
	public Boolean getAnnouncements() {
		return this.announcements;
	}

	public Boolean getAttendance() {
		return this.attendance;
	}

	public Boolean getShifts() {
		return this.shifts;
	}

	public Boolean getTasks() {
		return this.tasks;
	}

}
