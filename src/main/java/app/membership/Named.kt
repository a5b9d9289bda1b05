package app.membership

/**
 * Adds the id of the member user.
 */
interface Named : Timestamped {
    val userId: String
}
