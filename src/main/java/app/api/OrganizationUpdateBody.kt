/*
 * Organization update body with an optional name, logo public id and CompanyProfile demographics.
 * The logo id is wrapped in Optional and read and written by OptionalNullableAdapter with nullSafe
 * off, so Gson passes null values to that adapter as well.
 */
package app.api

import app.org.CompanyProfile
import com.google.common.base.Optional
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import io.crew.android.networking.gson.OptionalNullableAdapter

class OrganizationUpdateBody(
    @SerializedName("name") val name: String? = null,
    @SerializedName("logoPublicId")
    @JsonAdapter(OptionalNullableAdapter::class, nullSafe = false)
    val logoPublicId: Optional<String?>? = null,
    @SerializedName("organizationDemographics")
    val organizationDemographics: CompanyProfile? = null
)
