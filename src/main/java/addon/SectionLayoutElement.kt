/*
 * A SECTION layout element that passes its child elements to LayoutElement and uses its section
 * name as the label. Equality and hashing use only that label and require exactly the same class,
 * so a subclass instance never equals this class even with a matching name.
 */
package addon

import com.google.gson.annotations.SerializedName
import io.crew.android.models.addon.LayoutElement

class SectionLayoutElement(
        @SerializedName("sectionName")
        val sectionName: String,
        elements: Array<LayoutElement>?,
) : LayoutElement(LayoutElement.LayoutElementTypeEnum.SECTION, elements) {
    override val label: String
        get() = sectionName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val that = other as SectionLayoutElement
        return label == that.label
    }

    override fun toString(): String {
        return "SectionLayoutElement{mSectionName='$label'}"
    }

    override fun hashCode(): Int {
        return label.hashCode()
    }
}
