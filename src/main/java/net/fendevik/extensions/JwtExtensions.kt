package net.fendevik.extensions

import java.time.Instant
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.shareddata.remote.responses.AccessTokenDecoded

/**
 * Returns the stored token's expiry time (requestedAt epoch seconds plus expiresIn millis)
 * as epoch seconds.
 */
fun JwtTokenData.expiryEpochSeconds(): Long =
    Instant.ofEpochSecond(requestedAt)
        .plusMillis(expiresIn)
        .epochSecond

/**
 * Returns primeExpiryDate from the JWT payload when present, otherwise null.
 * Best-effort only.
 */
fun JwtTokenData.decodePrimeExpiry(): String? {
    val gson = com.google.gson.Gson()
    val listType = object : com.google.common.reflect.TypeToken<AccessTokenDecoded>() {}.type
    // Any failure (no payload segment, bad Base64, bad JSON) is caught and yields null.
    return try {
        val parts = this.jwtToken.split(".")
        val payload = parts[1]
        val payloadJson = android.util.Base64.decode(payload, android.util.Base64.DEFAULT)
        val model: AccessTokenDecoded = gson.fromJson(
            String(payloadJson, Charsets.UTF_8),
            listType
        )
        // Keeps only the text before the first "["; a value without "[" is returned whole.
        model.primeExpiryDate?.split("[")?.firstOrNull()
    } catch (e: Exception) {
        null
    }
}
