package app.crew.model

interface Timed {
    val id: String
    /**
     * Shares getId with Stamped; the timestamp is a plain long.
     */
    val timestamp: Long
}
