package com.garlelia.android.crew.ui.reconciliation;

import com.google.gson.annotations.SerializedName;

/**
 * Values sent when a processing exception changes state.
 */
public final class ProcessingExceptionsRequestBody {

	private ProcessingExceptionsRequestBody() {
	}

	public enum ExceptionState {
		/**
		 * The serialized names equal the constant names; keep the two in step when renaming.
		 */
		@SerializedName("IGNORED")
		IGNORED,
		@SerializedName("RESOLVED")
		RESOLVED;
	}
}
