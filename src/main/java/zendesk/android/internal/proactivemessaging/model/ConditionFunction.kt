/*
 * Serializable enum of condition functions; JSON "and" decodes to AND.
 */
package zendesk.android.internal.proactivemessaging.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal enum class ConditionFunction {
    @SerialName("and")
    AND,

    UNKNOWN,
}
