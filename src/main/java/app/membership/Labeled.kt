/*
 * Adds a title to the id and updatedAt of Timestamped.
 */
package app.membership

interface Labeled : Timestamped {
    val title: String
}
