/*
 * Holds an authentication layout that Gson fills from JSON through the serialized names on its
 * private fields. Only authFields, generatedProperties, labels, layoutType and prompts have
 * getters. Description, logo and title are read only by equals, hashCode and toString. Two layouts
 * are equal only when all eight fields match.
 */
package addon

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.LayoutType

class AuthLayout {

    @SerializedName("authFields")
    private var authFields: List<JsonElement>? = null

    @SerializedName("description")
    private var description: String? = null

    /**
     * Being lateinit, this stays unset when the JSON lacks "layoutType", and then getLayoutType,
     * equals and hashCode throw UninitializedPropertyAccessException.
     */
    @SerializedName("layoutType")
    private lateinit var layoutType: LayoutType

    @SerializedName("generatedProperties")
    private var generatedProperties: List<String>? = null

    @SerializedName("labels")
    private var labels: List<Label>? = null

    @SerializedName("logo")
    private var logo: String? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("prompts")
    private var prompts: PromptsConfig? = null

    fun getAuthFields(): List<JsonElement>? {
        return authFields
    }

    fun getGeneratedProperties(): List<String>? {
        return generatedProperties
    }

    fun getLabels(): List<Label>? {
        return labels
    }

    fun getLayoutType(): LayoutType {
        return layoutType
    }

    fun getPrompts(): PromptsConfig? {
        return prompts
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AuthLayout) return false
        if (authFields != other.authFields) return false
        if (description != other.description) return false
        if (layoutType != other.layoutType) return false
        if (generatedProperties != other.generatedProperties) return false
        if (labels != other.labels) return false
        if (logo != other.logo) return false
        if (title != other.title) return false
        if (prompts != other.prompts) return false
        return true
    }

    /**
     * Folds each field in with the usual multiply-by-31 step. A null field adds 0, but layoutType
     * is read without a null guard.
     */
    override fun hashCode(): Int {
        var result = authFields?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + layoutType.hashCode()
        result = 31 * result + (generatedProperties?.hashCode() ?: 0)
        result = 31 * result + (labels?.hashCode() ?: 0)
        result = 31 * result + (logo?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (prompts?.hashCode() ?: 0)
        return result
    }

    /**
     * The logo field is printed under the name logoPublicId.
     */
    override fun toString(): String {
        return "AuthLayout(authFields=$authFields, description=$description, layoutType=$layoutType, " +
            "generatedProperties=$generatedProperties, labels=$labels, logoPublicId=$logo, title=$title, " +
            "prompts=$prompts)"
    }
}
