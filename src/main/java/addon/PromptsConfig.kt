/*
 * Gson model for how a prompt looks: a title image, title and subtitle texts with their colours,
 * and a button label and colour. Only four values have getters. The colour fields are read in this
 * class only by equals, hashCode and toString.
 */
package addon

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PromptsConfig : Serializable {
    @SerializedName("titleImage")
    private var titleImage: FormTitleImage? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("titleColor")
    private var titleColor: String? = null

    @SerializedName("subtitle")
    private var subtitle: String? = null

    @SerializedName("subtitleColor")
    private var subtitleColor: String? = null

    @SerializedName("buttonText")
    private var buttonText: String? = null

    @SerializedName("buttonColor")
    private var buttonColor: String? = null

    fun getButtonText(): String? = buttonText

    fun getSubtitle(): String? = subtitle

    fun getTitle(): String? = title

    fun getTitleImage(): FormTitleImage? = titleImage

    /**
     * Compares all seven fields, the same set that hashCode combines, so equal configs always hash
     * alike. titleImage is compared through FormTitleImage.equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromptsConfig) return false

        if (titleImage != other.titleImage) return false
        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        if (subtitle != other.subtitle) return false
        if (subtitleColor != other.subtitleColor) return false
        if (buttonText != other.buttonText) return false
        if (buttonColor != other.buttonColor) return false

        return true
    }

    /**
     * Any field may be null; a null field hashes as 0.
     */
    override fun hashCode(): Int {
        // Example: with only title set to "a" (hash 97), the result is 97 after the second step.
        // It is then multiplied by 31 five more times: 97·31⁵ = 2,777,027,647, which wraps as an
        // Int to -1,517,939,649.
        var result = titleImage.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + buttonText.hashCode()
        result = 31 * result + buttonColor.hashCode()
        return result
    }

    /**
     * The output starts with "Prompts" rather than the class name, so a log search for
     * "PromptsConfig" will not find it.
     */
    override fun toString(): String =
        "Prompts(" +
            "titleImage=$titleImage, " +
            "title=$title, " +
            "titleColor=$titleColor, " +
            "subtitle=$subtitle, " +
            "subtitleColor=$subtitleColor, " +
            "buttonText=$buttonText, " +
            "buttonColor=$buttonColor)"
}
