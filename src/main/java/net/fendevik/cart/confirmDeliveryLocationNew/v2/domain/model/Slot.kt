package net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One deliverable time of a schedule date; time is epoch milliseconds, shown as "hh:mm a" and
 * saved as the order's scheduled time.
 */
data class Slot(
    @SerializedName("time")
    val time: Long
) : Serializable
