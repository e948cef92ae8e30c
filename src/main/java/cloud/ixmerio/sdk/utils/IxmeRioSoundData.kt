/*
 * Pairs a sound alias with the URL its audio is downloaded from.
 */
package cloud.ixmerio.sdk.utils

import androidx.annotation.Keep

@Keep
data class IxmeRioSoundData(
    val alias: String,
    val url: String
)
