/*
 * Holds id, normalized and value strings filled by Gson from JSON.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

public final class Position {
	@SerializedName("id")
	private String id;
	@SerializedName("normalized")
	private String normalized;
	@SerializedName("value")
	private String value;

}
