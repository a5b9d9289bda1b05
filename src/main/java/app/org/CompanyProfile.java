/*
 * Holds three string fields read from JSON by Gson; employeeCount is kept as text, not as a
 * number.
 */
package app.org;

import com.google.gson.annotations.SerializedName;

public final class CompanyProfile {
	@SerializedName("managerName")
	private String managerName;
	@SerializedName("industry")
	private String industry;
	@SerializedName("employeeCount")
	private String employeeCount;

}
