/*
 * Holds an organization member's wage, wage currency and title; companyTitle is read from the JSON
 * key "title".
 */
package app.entity.metadata

import com.google.gson.annotations.SerializedName

data class OrganizationProfile(
    @SerializedName("hourlyWage") val hourlyWage: String?,
    @SerializedName("hourlyWageCurrency") val hourlyWageCurrency: String?,
    @SerializedName("title") val companyTitle: String?
)
