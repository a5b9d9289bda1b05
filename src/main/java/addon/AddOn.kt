/*
 * Gson model of an add-on as the server sends it. Most fields map straight to JSON keys.
 * Configurations, immutable configurations and layouts stay as raw JsonElement trees, and each is
 * turned into typed lists or maps only when its getter is called. That parsing uses the shared
 * companion Gson, which has custom deserializers registered for AddOnProperty, ShareableProperty
 * and LayoutElement. The private TypeToken subclasses carry the full generic types that erasure
 * would otherwise drop at runtime.
 */
package addon

import app.crew.model.TimestampedItem
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import io.crew.android.models.addon.AddOnAuthType
import io.crew.android.models.addon.AddOnType
import io.crew.android.models.addon.IntegrationType
import io.crew.android.models.addon.LayoutElement
import io.crew.android.models.organization.Domain
import java.io.Serializable

class AddOn(
    @SerializedName("id") override val id: String,
    @SerializedName("createdAt") private val createdAt: Long,
    @SerializedName("updatedAt") override val updatedAt: Long,
    @SerializedName("name") val name: String,
    @SerializedName("description") val description: String,
    @SerializedName("mainImagePublicId") val mainImagePublicId: String? = null,
    @SerializedName("highResolutionIconPublicId") val highResolutionIconPublicId: String? = null,
    @SerializedName("hideWhenUninstalled") val hideWhenUninstalled: Boolean = false,
    @SerializedName("actions") val actions: List<AddOnAction>? = null,
    @SerializedName("sections") val sections: List<AddOnSection>? = null,
    @SerializedName("configurations") private val configurations: JsonElement? = null,
    @SerializedName("immutableConfigurations") private val immutableConfigurations: JsonElement? = null,
    @SerializedName("layouts") private val layouts: JsonElement? = null,
    @SerializedName("learnMoreLink") val learnMoreLink: String? = null,
    @SerializedName("active") val isActive: Boolean = false,
    @SerializedName("sortKey") val sortKey: Int = 0,
    @SerializedName("primaryColor") val primaryColor: String? = null,
    @SerializedName("requiresAuth") private val requiresAuth: Boolean? = false,
    @SerializedName("type") val type: AddOnType? = null,
    @SerializedName("domains") private val domains: List<Domain>? = null,
    @SerializedName("isFeatured") val isFeatured: Boolean? = null,
    @SerializedName("postInstallationPrompt") val postInstallationPrompt: PostInstallationPrompt? = null,
    @SerializedName("authType") val authType: AddOnAuthType? = null,
    @SerializedName("integration") private val integration: Integration? = null,
    @SerializedName("authLayouts") val authLayouts: AuthLayoutVersioned? = null,
    @SerializedName("integrationTypes") val integrationTypes: List<IntegrationType>? = null
) : TimestampedItem(), Serializable {

    // Parses the raw tree on every call with no caching, so each call builds a new list and
    // repeats the work.
    fun getConfigurations(): List<AddOnProperty> {
        val type = ConfigurationsType().type
        return gson.fromJson(configurations, type)
    }

    // Elements are built by AddOnDeserializer, the adapter registered for ShareableProperty.
    fun getImmutableConfigurations(): List<ShareableProperty> {
        val type = ImmutableConfigurationsType().type
        return gson.fromJson(immutableConfigurations, type)
    }

    // Keys are taken as they appear in the JSON object, and each value is a list built element by
    // element by LayoutElementDeserializer.
    fun getLayouts(): Map<String, List<LayoutElement>> {
        val type = LayoutsType().type
        return gson.fromJson(layouts, type)
    }

    companion object {
        /**
         * Shared by every AddOn instance. Without the three registered adapters, Gson would fall
         * back to plain reflection for AddOnProperty, ShareableProperty and LayoutElement.
         */
        val gson = GsonBuilder()
            .registerTypeAdapter(AddOnProperty::class.java, AddOnPropertyDeserializer())
            .registerTypeAdapter(ShareableProperty::class.java, AddOnDeserializer())
            .registerTypeAdapter(LayoutElement::class.java, LayoutElementDeserializer())
            .create()

        val apiVersions = listOf("v2", "v1")
    }

    private class ConfigurationsType : TypeToken<List<AddOnProperty>>()

    private class ImmutableConfigurationsType : TypeToken<List<ShareableProperty>>()

    private class LayoutsType : TypeToken<Map<String, List<LayoutElement>>>()
}
