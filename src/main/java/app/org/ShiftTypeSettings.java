package app.org;

import u9.c_2;

/**
 * Shift type specific features
 */
public final class ShiftTypeSettings {
	@c_2("isMultiAssign")
	private Boolean isMultiAssign;
	@c_2("supportsUnassigned")
	private Boolean supportsUnassigned;
	@c_2("supportsRecurrence")
	private Boolean supportsRecurrence;
	@c_2("supportsJob")
	private Boolean supportsJob;
	@c_2("supportsTitle")
	private Boolean supportsTitle;

	/**
	 * All five flags are nullable Boolean. Treat null apart from false, because unboxing null
	 * throws NullPointerException.
	 */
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
