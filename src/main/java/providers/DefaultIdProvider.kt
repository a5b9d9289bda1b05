package providers

import java.util.UUID

/**
 * Makes the client-side ids of new items: random UUIDs.
 */
class DefaultIdProvider {
    fun newId(): String = UUID.randomUUID().toString()
}
