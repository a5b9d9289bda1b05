/*
 * An AddOnProperty that also carries prompt display settings and child properties. The children
 * argument is stored as-is and serialized under the key formConfigurations.
 */
package addon

import com.google.gson.annotations.SerializedName

class ConfigurationPrompts(
    propertyName: String,
    description: String,
    displayName: String,
    @SerializedName("prompts") val prompts: PromptsConfig,
    children: List<AddOnProperty>
) : AddOnProperty(
    propertyName = propertyName,
    displayName = displayName,
    description = description
) {
    @SerializedName("formConfigurations")
    val formConfigurations: List<AddOnProperty> = children
}
