/*
 * Serializable base for layout elements that form a tree. Each element holds a type and optional
 * children, and subclasses supply a label.
 */
package io.crew.android.models.addon

import java.io.Serializable

abstract class LayoutElement(private val layoutElementType: LayoutElementTypeEnum,
                                         val children: Array<out LayoutElement>?):
        Serializable {

    abstract val label: String

    enum class LayoutElementTypeEnum {
        CONFIGURATION, SECTION,ACTION,IMMUTABLE_CONFIGURATION, UNKNOWN;

        companion object {
            fun fromString(key: String): LayoutElementTypeEnum {
                return try {
                     // Unknown or differently cased keys fall back to UNKNOWN instead of throwing.
                     LayoutElementTypeEnum.valueOf(key)

                } catch (e: Exception) {
                    UNKNOWN
                }
            }
        }
    }
}
