/*
 * Marks a model with an id and a long update time.
 */
package app.crew.model

interface Stamped {
    val updatedAt: Long
    val id: String
}
