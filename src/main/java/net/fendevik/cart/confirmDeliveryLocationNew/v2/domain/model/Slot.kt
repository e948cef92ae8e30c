package net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One time slot of a schedule date: its time in epoch milliseconds and the label the time list
 * hands back when the slot is picked.
 */
data class Slot(
    @SerializedName("time")
    val time: Long,
    @SerializedName("displayTime")
    val displayTime: String
) : Serializable
