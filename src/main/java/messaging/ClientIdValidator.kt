package messaging

import java.util.UUID

/**
 * The app gives each message it sends a random UUID as its client id; a client id is valid when
 * it reads back as a UUID.
 */
object ClientIdValidator {
    fun isValid(clientId: String): Boolean =
        runCatching { UUID.fromString(clientId) }.isSuccess
}
