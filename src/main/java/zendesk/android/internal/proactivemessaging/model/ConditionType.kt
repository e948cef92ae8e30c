/*
 * Serializable enum of condition types; JSON "call" decodes to CALL.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ConditionType {
    @SerialName("call")
    CALL,

    UNKNOWN,
}
