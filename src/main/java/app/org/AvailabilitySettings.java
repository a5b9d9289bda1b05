package app.org;

import io.crew.android.models.organization.AvailabilityExpirationReminderFrequency;
import u9.c_2;

/**
 * Configuration settings for availability management in the organization.
 */
public final class AvailabilitySettings {
	/**
	 * This enabled flag is a Boolean and can be null. The switches below are primitive booleans,
	 * so an unset one reads as false.
	 */
	@c_2("enabled")
	private Boolean enabled;
	@c_2("structuredAvailabilityEnabled")
	private boolean structuredAvailabilityEnabled;
	@c_2("setMinMaxHoursPerWeek")
	private boolean setMinMaxHoursPerWeek;
	@c_2("setMinMaxHoursPerShift")
	private boolean setMinMaxHoursPerShift;
	/**
	 * The hour limits are Float, so null means no limit was set. Unboxing one into a float without
	 * a check throws NullPointerException.
	 */
	@c_2("minHoursPerWeek")
	private Float minHoursPerWeek;
	@c_2("maxHoursPerWeek")
	private Float maxHoursPerWeek;
	@c_2("minHoursPerShift")
	private Float minHoursPerShift;
	@c_2("maxHoursPerShift")
	private Float maxHoursPerShift;
	/**
	 * The admin-prefixed limits sit apart from the plain ones. Each getter returns only its own
	 * field, with no fallback from one set to the other.
	 */
	@c_2("adminMinHoursPerWeek")
	private Float adminMinHoursPerWeek;
	@c_2("adminMaxHoursPerWeek")
	private Float adminMaxHoursPerWeek;
	@c_2("adminMinHoursPerShift")
	private Float adminMinHoursPerShift;
	@c_2("adminMaxHoursPerShift")
	private Float adminMaxHoursPerShift;
	@c_2("expirationReminder")
	private AvailabilityExpirationReminderFrequency expirationReminder;
	@c_2("structuredRequiresAdminApproval")
	private boolean structuredRequiresAdminApproval;
	@c_2("requireAdminApproval")
	private boolean requireAdminApproval;
	@c_2("notesEnabled")
	private boolean notesEnabled;
	@c_2("allowFutureAvailabilities")
	private boolean allowFutureAvailabilities;

	public Float getAdminMaxHoursPerShift() {
		return this.adminMaxHoursPerShift;
	}

	public Float getAdminMaxHoursPerWeek() {
		return this.adminMaxHoursPerWeek;
	}

	public Float getAdminMinHoursPerShift() {
		return this.adminMinHoursPerShift;
	}

	public Float getAdminMinHoursPerWeek() {
		return this.adminMinHoursPerWeek;
	}

	/**
	 * Primitive getters never return null, so false covers both "off" and "never set".
	 */
	public boolean isAllowFutureAvailabilities() {
		return this.allowFutureAvailabilities;
	}

	public Float getMaxHoursPerShift() {
		return this.maxHoursPerShift;
	}

	public Float getMaxHoursPerWeek() {
		return this.maxHoursPerWeek;
	}

	public Float getMinHoursPerShift() {
		return this.minHoursPerShift;
	}

	public Float getMinHoursPerWeek() {
		return this.minHoursPerWeek;
	}

	public boolean isNotesEnabled() {
		return this.notesEnabled;
	}

	public boolean isRequireAdminApproval() {
		return this.requireAdminApproval;
	}

	public boolean isSetMinMaxHoursPerShift() {
		return this.setMinMaxHoursPerShift;
	}

	public boolean isSetMinMaxHoursPerWeek() {
		return this.setMinMaxHoursPerWeek;
	}

	public boolean isStructuredAvailabilityEnabled() {
		return this.structuredAvailabilityEnabled;
	}

}
