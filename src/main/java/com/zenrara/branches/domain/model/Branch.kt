/*
 * Serializable, immutable model of one store branch, carrying its ratings, images, return terms,
 * ordering options, weekly hours and sibling branches in nested types.
 */
package com.zenrara.branches.domain.model

import com.zenrara.location.domain.model.Location
import kotlinx.datetime.LocalTime
import kotlinx.serialization.Serializable

/**
 * Only the six properties with defaults may be missing from decoded input, and
 * kotlinx.serialization omits them on encode when they equal their default unless the format
 * enables encodeDefaults.
 */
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
    val isReturnAllowed: Boolean,
    val arabicReturnPolicyTerms: String,
    val englishReturnPolicyTerms: String,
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
    val countryId: Long? = null
) {
    @Serializable
    data class OrderType(
        val name: String,
        val type: Branch.OrderType.OrderType,
    ) {
        /**
         * kotlinx.serialization encodes these constants by name, not by identifier; UNKNOWN uses
         * -1, outside the 1 to 5 range of the other constants.
         */
        enum class OrderType(val identifier: Int) {
            NOW(1),
            SCHEDULED(2),
            GIFT(3),
            PICKUP(4),
            GLOBAL(5),
            UNKNOWN(-1)
        }
    }

    @Serializable
    data class DaySchedule(
        val day: Int,
        val dayString: String,
        val workingHours: List<WorkingHour>,
        val isClosed: Boolean
    ) {
        /**
         * Start and end times are not checked for order.
         */
        @Serializable
        data class WorkingHour(
            val startTime: LocalTime,
            val endTime: LocalTime
        )
    }

    /**
     * Unlike Branch.deliveryFee, this deliveryFee is a String.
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
}
