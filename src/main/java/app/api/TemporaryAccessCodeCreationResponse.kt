package app.api

import android.net.Uri
import com.google.gson.annotations.SerializedName
import java.util.UUID

data class TemporaryAccessCodeCreationResponse(
    @SerializedName("temporaryAccessCode")
    var temporaryAccessCode: String,

    @SerializedName("expiresAt")
    private var expiresAt: Long
) {

    companion object {
        /**
         * Generates a CommandCenter auth url based on the [commandCenterLink] and
         * CommandCenter temporary access [response], or null if it cannot be built
         */
        fun buildAuthUrl(
            commandCenterLink: String,
            nonce: String,
            webHost: String,
            response: TemporaryAccessCodeCreationResponse
        ): String? {
            // Any failure, such as a malformed link, yields null instead of throwing.
            return try {
                // Only the link's path is kept, and it is percent-encoded so it stays a single
                // query value.
                val path = Uri.encode(Uri.parse(commandCenterLink).path)
                var result = String.format(
                    "/crewauth?redirectPath=%s&temporaryAccessCode=%s&state=%s",
                    path, response.temporaryAccessCode, nonce
                )
                // No separator is added, so webHost is joined straight onto "/crewauth".
                webHost + result
            } catch (e:Exception) {
                null
            }
        }

        /**
         * Generates a new cryptographic nonce
         */
        fun generateNonce(): String {
            // Strips the hyphens from a random UUID, so 36 characters become 32.
            return Regex("[^A-Za-z0-9]")
                .replace(
                    UUID.randomUUID()
                        .toString(), "")
        }
    }
}
