package app.crew.model

interface Timed {
    val id: String?
    /**
     * Shares getId with Stamped; the duration is a plain long.
     */
    val duration: Long
}
