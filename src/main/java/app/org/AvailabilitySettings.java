/*
 * Holds an organization's availability rules as Gson reads them from JSON, with each field matched
 * to the key named in its annotation. When a key is missing, the two kinds of field behave
 * differently: primitive booleans fall back to false, while boxed Boolean and Float fields stay
 * null. Callers must therefore check for null before unboxing. The class has no setters, so its
 * state comes only from deserialization.
 */
package app.org;

import io.crew.android.models.organization.AvailabilityExpirationReminderFrequency;
import com.google.gson.annotations.SerializedName;

/**
 * Configuration settings for availability management in the organization.
 */
public final class AvailabilitySettings {
	/**
	 * Boxed, unlike the flags below, so it has three states: true, false, or null when the key is
	 * absent.
	 */
	@SerializedName("enabled")
	private Boolean enabled;
	@SerializedName("structuredAvailabilityEnabled")
	private boolean structuredAvailabilityEnabled;
	@SerializedName("setMinMaxHoursPerWeek")
	private boolean setMinMaxHoursPerWeek;
	@SerializedName("setMinMaxHoursPerShift")
	private boolean setMinMaxHoursPerShift;
	/**
	 * Each hour limit is null when its key is absent. For example, JSON with only
	 * "minHoursPerWeek": 20 gives 20.0 here and null for maxHoursPerWeek.
	 */
	@SerializedName("minHoursPerWeek")
	private Float minHoursPerWeek;
	@SerializedName("maxHoursPerWeek")
	private Float maxHoursPerWeek;
	@SerializedName("minHoursPerShift")
	private Float minHoursPerShift;
	@SerializedName("maxHoursPerShift")
	private Float maxHoursPerShift;
	/**
	 * The admin-prefixed limits are separate keys from the plain ones above and are read
	 * independently, with no fallback between the two.
	 */
	@SerializedName("adminMinHoursPerWeek")
	private Float adminMinHoursPerWeek;
	@SerializedName("adminMaxHoursPerWeek")
	private Float adminMaxHoursPerWeek;
	@SerializedName("adminMinHoursPerShift")
	private Float adminMinHoursPerShift;
	@SerializedName("adminMaxHoursPerShift")
	private Float adminMaxHoursPerShift;
	@SerializedName("expirationReminder")
	private AvailabilityExpirationReminderFrequency expirationReminder;
	@SerializedName("structuredRequiresAdminApproval")
	private boolean structuredRequiresAdminApproval;
	@SerializedName("requireAdminApproval")
	private boolean requireAdminApproval;
	@SerializedName("notesEnabled")
	private boolean notesEnabled;
	@SerializedName("allowFutureAvailabilities")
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

	public Boolean getEnabled() {
		return enabled;
	}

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
