package net.fendevik.core.cache.extensions

import android.util.Base64
import androidx.datastore.preferences.core.Preferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.jsonPrimitive
import net.fendevik.core.cache.ignoreError
import net.fendevik.core.cache.PreferenceFlow
import net.fendevik.core.common.extensions.catchError

/**
 * Wraps this flow with error handling and binds it to the given preference key and default value
 */
fun <T> Flow<Preferences>.withCacheKey(
    key: Preferences.Key<T>,
    defaultValue: T?,
): Flow<T?> {
    return PreferenceFlow(
        catchError(ignoreError),
        key,
        defaultValue,
    )
}

/**
 * Extract expiry date from JWT token payload
 */
fun extractExpiryDate(token: String?): String? {
    // Returns null for a null token, a token without a second segment, bad Base64, or a non-JSON
    // payload.
    try {
        if (token != null) {
            val parts = token.split(".")
            val payload = String(Base64.decode(parts[1], Base64.DEFAULT), Charsets.UTF_8)
            val jsonObject = Json.parseToJsonElement(payload).jsonObject
            // A payload without primeExpiryDate also yields null.
            return jsonObject["primeExpiryDate"]?.jsonPrimitive?.content
        }
    } catch (exception: Exception) {
        // ignore
    }
    return null
}

/**
 * Check if the given expiry date has already passed (with no buffer time)
 */
fun isExpired(expiryDateString: String?): Boolean {
    val expiryDate = parseExpiryDate(expiryDateString)
    // A null or unparseable date counts as not expired.
    return expiryDate?.time?.let { it < System.currentTimeMillis() } == true
}

/**
 * Parse the expiry date string into a Date object
 */
private fun parseExpiryDate(expiryDateString: String?): Date? {
    try {
        // Created per call because SimpleDateFormat is not thread-safe. ENGLISH locale keeps
        // parsing independent of device settings.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // parse only needs a leading match, so trailing text after the seconds is ignored.
        return expiryDateString?.let { format.parse(it) }
    } catch (exception: Exception) {
        // ignore
    }
    return null
}

/**
 * The payload of this JWT as JSON, or null when it is not a well-formed token.
 */
fun String.parseToken(): JsonObject? = try {
    Json.parseToJsonElement(String(Base64.decode(split(".")[1], Base64.URL_SAFE), Charsets.UTF_8)).jsonObject
} catch (exception: Exception) {
    null
}

/**
 * True while the payload's expiry ("exp", in seconds) is ahead; a missing payload or expiry is not
 * valid.
 */
fun JsonObject?.isTokenValid(): Boolean =
    this?.get("exp")?.jsonPrimitive?.longOrNull?.let { it * 1000 > System.currentTimeMillis() } ?: false
