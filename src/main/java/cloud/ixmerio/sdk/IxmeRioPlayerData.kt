package cloud.ixmerio.sdk

import androidx.annotation.Keep

/**
 * What IxmeRio.play opens: the live campaign, the referrer sent with it, and whether a player
 * already showing that campaign in PIP keeps its window.
 */
@Keep
data class IxmeRioPlayerData(
    val campaignKey: String,
    var referrer: String? = null,
    var keepWindowStateOnPlayExecuted: Boolean = false
)
