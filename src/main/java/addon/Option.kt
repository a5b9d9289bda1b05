/*
 * Comparable contract exposing a display name and a string value; compareTo accepts a nullable
 * Option.
 */
package addon

interface Option : Comparable<Option?> {

    fun getDisplayName(): String

    val value: String
}
