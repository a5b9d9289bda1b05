package com.garlelia.android.crew.ui.reconciliation;

import json.SerializedName;

public enum ProcessingExceptionsRequestBody$ExceptionState {
	/**
	 * The serialized names equal the constant names; keep the two in step when renaming.
	 */
	@SerializedName("IGNORED")
	IGNORED,
	@SerializedName("RESOLVED")
	RESOLVED;
}
