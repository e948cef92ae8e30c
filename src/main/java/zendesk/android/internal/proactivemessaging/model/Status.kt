/*
 * Serializable enum of campaign statuses; JSON "live" decodes to LIVE.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class Status {
    @SerialName("live")
    LIVE,
    UNKNOWN,
}
