package keys

/**
 * Keys of the entity-event stream's JSON.
 */
object Constants {
    /** The key of an event's entity object, beside "entityType", "event" and "eventTimestamp". */
    const val ENTITY_ELEMENT = "entity"
}
