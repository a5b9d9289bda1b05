/*
 * A minimal organization record: id, display name and a pro flag.
 */
package app.tasks

data class ShortOrganization(
        val id:String,
        val name:String,
        val hasPro:Boolean)
