/*
 * A layout element of type ACTION whose label is the property name it was built with. Equality and
 * hashing use that label alone, so child elements never affect them.
 */
package addon

import io.crew.android.models.addon.LayoutElement

class ActionLayoutElement(
    private val propertyName: String,
    elements: Array<out LayoutElement>?
) : LayoutElement(LayoutElement.LayoutElementTypeEnum.ACTION, elements) {
    override val label: String get() = propertyName

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals an
        // ActionLayoutElement.
        if (null == other || ActionLayoutElement::class.java != other.javaClass) return false
        val that = other as ActionLayoutElement
        return label == that.label
    }

    override fun hashCode(): Int = label.hashCode()
}
