/*
 * Turns a JWT string into a ProactiveMessageResponse by Base64-decoding its middle segment and
 * parsing that UTF-8 JSON with the injected Json instance.
 */
package zendesk.android.internal.proactivemessaging.campaigntriggerservice.model.jwt

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import okio.ByteString.Companion.decodeBase64
import zendesk.logger.Logger

internal class ProactiveMessageJwtDecoder(
    private val json: Json,
) {
    // Decodes the payload part of the JWT; returns null when it cannot be deserialized.
    internal fun decode(jwt: String): ProactiveMessageResponse? =
        try {
            // Index 1 is the segment between the first and second dots; Base64 that fails to
            // decode becomes empty text before parsing.
            jwt.split('.')[1]
                .decodeBase64()
                ?.string(Charsets.UTF_8)
                .orEmpty()
                .run {
                    json.decodeFromString<ProactiveMessageResponse>(this)
                }
        } catch (ex: SerializationException) {
            Logger.d(LOG_TAG, ex.message)
            null
        }

    companion object {
        private const val LOG_TAG = "ProactiveMessageJwtDecoder"
    }
}
