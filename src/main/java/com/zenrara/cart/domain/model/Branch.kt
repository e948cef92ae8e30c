/*
 * Describes a store branch for the cart as one kotlinx-serializable tree: the branch's own details
 * and ratings, the order types it offers, its weekly hours and sibling branches the user can
 * switch to. Fields with defaults may be absent from the decoded input, and all other fields must
 * be present.
 */
package com.zenrara.cart.domain.model

import com.zenrara.location.domain.model.Location
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

@Serializable
data class Branch(
    val storeId: Long,
    val storeName: String,
    val branchId: Long,
    val branchName: String,
    val rating: Double,
    val numberOfRatings: Int,
    val imageUrl: String,
    val coverImageUrl: String = "",
    val showCoverImage: Boolean = false,
    val isOpen: Boolean,
    val isExpress: Boolean,
    val distance: Double,
    val isFavorite: Boolean,
    val shareUrl: String,
    val description: String,
    val categories: List<BranchCategory>,
    val options: List<OrderType>,
    val schedule: List<DaySchedule>,
    val location: Location? = null,
    val acceptsBuyNowPayLater: Boolean,
    val deliveryFee: Double,
    val isNearest: Boolean,
    val availableBranches: List<AvailableBranch>,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null,
) {
    /**
     * Unlike the parent's Double, deliveryFee here is held as text.
     */
    @Serializable
    data class AvailableBranch(
        val branchId: Long,
        val branchName: String,
        val storeName: String,
        val imageUrl: String,
        val isOpen: Boolean,
        val distance: Double,
        val deliveryFee: String,
        val isScheduledEnabled: Boolean,
        val isNearest: Boolean,
        val isSelected: Boolean
    )

    /**
     * Inside this body, type names the nested enum, not this class.
     */
    @Serializable
    data class OrderType(
        val name: String,
        val type: OrderType
    ) {
        // Same simple name as the enclosing class; the enum's serial name depends on it
        enum class OrderType(val identifier: Int) {
            /**
             * kotlinx encodes these by constant name, so identifier travels only as data.
             */
            NOW(1),
            SCHEDULED(2),
            GIFT(3),
            PICKUP(4),
            GLOBAL(5),
            UNKNOWN(-1)
        }
    }

    /**
     * A day can list several working-hour ranges, and isClosed is kept separately from them.
     */
    @Serializable
    data class DaySchedule(
        val day: Int,
        val dayString: String,
        val workingHours: List<WorkingHour>,
        val isClosed: Boolean
    ) {
        /**
         * kotlinx-datetime serializes each LocalTime as an ISO time string, such as "09:30".
         */
        @Serializable
        data class WorkingHour(
            val startTime: LocalTime,
            val endTime: LocalTime
        )
    }
}
