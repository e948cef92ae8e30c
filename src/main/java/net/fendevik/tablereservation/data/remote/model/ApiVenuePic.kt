/*
 * Wraps one picture URL under key PicUrl; an absent key yields null.
 */
package net.fendevik.tablereservation.data.remote.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiVenuePic(
    @SerialName("PicUrl")
    val picUrl: String? = null
)
