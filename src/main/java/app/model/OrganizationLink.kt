package app.model

import com.google.gson.annotations.SerializedName

/**
 * The organization a user's account is linked to, by its numeric id. organizationId stays null
 * when the key is absent.
 */
class OrganizationLink(
    @SerializedName("organizationId") val organizationId: Long? = null
)
