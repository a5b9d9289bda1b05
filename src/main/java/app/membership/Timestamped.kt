/*
 * Base of Named and Labeled: an id plus an updatedAt value.
 */
package app.membership

interface Timestamped {
    val id: String

    val updatedAt: Long
}
