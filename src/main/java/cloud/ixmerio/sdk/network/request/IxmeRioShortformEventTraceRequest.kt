package cloud.ixmerio.sdk.network.request

import androidx.annotation.Keep

/**
 * One shortform event trace: what happened (name, type, category) to which shortform or collection
 * (srn), in which session, with extra values.
 */
@Keep
data class IxmeRioShortformEventTraceRequest(
    val srn: String?,
    val eventName: String?,
    val eventType: String?,
    val eventCategory: String?,
    val createdAt: Long = System.currentTimeMillis(),
    val env: String? = "SDK",
    val osType: String? = "a",
    val ixmerioSessionId: String? = null,
    val referrer: String? = null,
    val values: List<String?>? = null
)
