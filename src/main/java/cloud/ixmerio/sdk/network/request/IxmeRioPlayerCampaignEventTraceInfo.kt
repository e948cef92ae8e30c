/*
 * Holds one campaign event's category, name, type and untyped values, stamped with its creation
 * time in milliseconds.
 */
package cloud.ixmerio.sdk.network.request

data class IxmeRioPlayerCampaignEventTraceInfo(

    val eventCategory: String? = null,
    val eventName: String? = null,
    val eventType: String? = null,

    val createdAt: Long = System.currentTimeMillis(),

    val values: List<*>? = null

)
