/*
 * One date's grouped slots, filled by Gson from the JSON keys slotDate and slots.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ScheduleOrderDatesResponseItem(
    @SerializedName("slotDate")
    val slotDate: Long,
    @SerializedName("slots")
    val slots: List<List<Slot>>
) : Serializable
