package cloud.ixmerio.sdk.common.extension

import android.net.Uri
import cloud.ixmerio.sdk.common.PlaybackConfig

private const val RANDOM_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789"

/** [length] random lower-case letters and digits. */
fun generateRandomString(length: Int): String =
    (1..length).map { RANDOM_CHARS.random() }.joinToString("")

/**
 * Adds [params] to the URL's query, leaving out null values; a null URL stays null.
 */
fun String?.appendQueryParams(params: Map<String, Any?>): String? {
    val url = this ?: return null
    val builder = Uri.parse(url).buildUpon()
    params.forEach { (key, value) -> if (value != null) builder.appendQueryParameter(key, value.toString()) }
    return builder.build().toString()
}

/** The URL that the player plays for a stream URL: a blank URL gives null. */
fun toPlaybackUrl(url: String?, config: PlaybackConfig): String? =
    url?.takeIf { it.isNotBlank() }.appendQueryParams(config.queryParameters)
