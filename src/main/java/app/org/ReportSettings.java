package app.org;

import u9.c_2;

/**
 * Configuration settings for different types of reports in the organization, including attendance,
 * announcements, shifts, and tasks.
 */
public final class ReportSettings {
	@c_2("attendance")
	private Boolean attendance;
	@c_2("announcements")
	private Boolean announcements;
	@c_2("shifts")
	private Boolean shifts;
	@c_2("tasks")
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
