/*
 * Bundles campaign event trace entries for one campaign with session and stream context; env and
 * osType fall back to fixed defaults.
 */
package cloud.ixmerio.sdk.network.request

data class IxmeRioPlayerEventTraceRequest(

    val campaignEventTraceInfos: List<*>?,
    val campaignId: Int?,
    val ixmerioSessionId: String? = null,

    val activityType: String? = null,
    val liveStreamEdgeType: String? = null,
    val env: String = "SDK",
    val osType: String = "a" // a - android

)
