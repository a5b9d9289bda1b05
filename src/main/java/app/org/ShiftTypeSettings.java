/*
 * Holds per-shift-type capability flags read by Gson from JSON. All are boxed, so each getter
 * returns null rather than false when its key is absent.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

/**
 * Shift type specific features
 */
public final class ShiftTypeSettings {
	/**
	 * The JSON key and the field keep the "is" prefix, and the getter for it is getIsMultiAssign.
	 */
	@SerializedName("isMultiAssign")
	private Boolean isMultiAssign;
	@SerializedName("supportsUnassigned")
	private Boolean supportsUnassigned;
	@SerializedName("supportsRecurrence")
	private Boolean supportsRecurrence;
	@SerializedName("supportsJob")
	private Boolean supportsJob;
	@SerializedName("supportsTitle")
	private Boolean supportsTitle;

	public Boolean getSupportsJob() {
		return this.supportsJob;
	}

	public Boolean getSupportsRecurrence() {
		return this.supportsRecurrence;
	}

	public Boolean getSupportsTitle() {
		return this.supportsTitle;
	}

	public Boolean getSupportsUnassigned() {
		return this.supportsUnassigned;
	}

	public Boolean getIsMultiAssign() {
		return this.isMultiAssign;
	}
}
