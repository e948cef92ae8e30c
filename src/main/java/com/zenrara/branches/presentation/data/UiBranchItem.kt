/*
 * Holds one branch as the screen displays it, with distance, fees and hours already turned into
 * strings. It also nests a per-day schedule and a list of other branches the user can pick. Every
 * field is val, so any change means building a new instance, for example with copy.
 */
package com.zenrara.branches.presentation.data

data class UiBranchItem (
    val id: Long,
    val name: String,
    val storeId: Long,
    val storeName: String,
    val description: String,
    val imageUrl: String,
    val coverImageUrl: String,
    val showCoverImage: Boolean,
    val distance: String,
    val isReturnAllowed: Boolean,
    val returnPolicyTerms: String,
    val isOpen: Boolean,
    val isExpress: Boolean,
    val isFavorite: Boolean,
    val shareUrl: String,
    val options: List<Any>,
    val schedule: List<UiDaySchedule>,
    val isWishlistLoading: Boolean,
    val acceptsBuyNowPayLater: Boolean,
    val deliveryFee: String,
    val isNearest: Boolean,
    val isGiftBranch: Boolean,
    val availableBranches: List<UiAvailableBranch>
) {

    /**
     * Keeps the day as a number and also as display text. The boolean flags let the view choose
     * which label and hours row to show without working anything out itself.
     */
    data class UiDaySchedule(
        val day: Int,
        val dayString: String,
        val isToday: Boolean,
        val workingHours: List<UiWorkingHour>,
        val workingHoursString: String,
        val shouldDecorateDayBox: Boolean,
        val isOpen: Boolean,
        val showDayOpenStatusLabel: Boolean,
        val showDayClosedStatusLabel: Boolean,
        val showWorkingHours: Boolean
    ) {
        /**
         * Start and end times are preformatted strings, so they cannot be compared or sorted as
         * times.
         */
        data class UiWorkingHour(
            val startTime: String,
            val endTime: String
        )
    }

    /**
     * Unlike the category's isSelected, this isSelected is a val, so changing the selection means
     * copying the entry.
     */
    data class UiAvailableBranch(
        val branchId: Long,
        val branchName: String,
        val storeName: String,
        val imageUrl: String,
        val isOpen: Boolean,
        val distance: String,
        val deliveryFee: String,
        val isScheduledEnabled: Boolean,
        val isNearest: Boolean,
        val isSelected: Boolean
    )
}
