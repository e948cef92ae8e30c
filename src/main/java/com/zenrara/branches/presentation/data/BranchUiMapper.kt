package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.Branch
import com.zenrara.core.session.data.local.source.SessionLocalSource
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

class BranchUiMapper {
    /**
     * Lazy, so SessionLocalSource is only created on the first time format.
     */
    private val sessionLocalSource by lazy { SessionLocalSource() }

    /**
     * An available branch's fee is built by formatting a placeholder 1.0 for the branch's currency
     * and country. Every "1" in that result is then replaced with the fee string, which keeps the
     * currency layout.
     */
    fun toUiModel(domain: Branch): UiBranchItem = UiBranchItem(
        id = domain.id,
        name = domain.branchName,
        storeId = domain.storeId,
        storeName = domain.storeName,
        description = domain.description,
        logoURL = domain.imageUrl,
        coverImageURL = domain.coverImageUrl2,
        isShowCoverImage = domain.isShowCoverImage,
        distance = "${domain.distance} ${TextFormatter.chooseByLocale("km", "كم")}",
        isReturnAllowed = domain.isReturnAllowed,
        returnPolicyTerms = TextFormatter.chooseByLocale(
            value = domain.englishReturnPolicyTerms,
            arValue = domain.arabicReturnPolicyTerms
        ),
        isOpen = domain.isOpen,
        isExpress = domain.isExpress,
        isFavourite = domain.isFavorite,
        shareURL = domain.shareUrl,
        options = domain.options,
        schedule = domain.schedule.map { day ->
            val workingHours = formatHours(day.workingHours)
            // Compared against today's date in the device's current time zone, so the flag can
            // change between calls.
            val isToday = day.isDayOfWeek(
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
            )
            // Past today, a day counts as scheduled only if it is closed yet still lists hours.
            val isHasSchedule = isToday || (day.isClosed && workingHours.isNotEmpty())

            // The open and closed texts both require isHasSchedule. Today follows the branch's
            // live isOpen, while other days follow day.isClosed. A "-" day name falls back to the
            // day number.
            UiBranchItem.UiDaySchedule(
                id = day.day,
                name = day.dayString.let { if (it == "-") null else it }
                    ?: day.day.toString(),
                isToday = isToday,
                workingHours = day.workingHours.map { hour ->
                    UiBranchItem.UiDaySchedule.UiWorkingHour(
                        from = DateFormatter(sessionLocalSource.appLanguage)
                            .convertFormat(hour.startTime.toString(), "HH:mm", "hh:mm a"),
                        to = DateFormatter(sessionLocalSource.appLanguage)
                            .convertFormat(hour.endTime.toString(), "HH:mm", "hh:mm a"),
                    )
                },
                isOpen = domain.isOpen,
                workingHoursString = workingHours,
                isHasSchedule = isToday,
                isShowBranchOpenText = isHasSchedule && (isToday && domain.isOpen || (!isToday && !day.isClosed)),
                isShowBranchClosedText = isHasSchedule && ((!isToday || !domain.isOpen) && (isToday || day.isClosed)),
                isHasWorkingHours = workingHours.isNotEmpty(),
            )
        },
        isLoading = false,
        acceptsBuyNowPayLater = domain.isAcceptsBuyNowPayLater,
        deliveryFee = PriceFormatter.formatPrice(
            domain.deliveryFee,
            currencyCode = domain.currencyCode,
            countryCode = domain.countryCode,
            countryId = domain.countryId,
        ),
        isNearest = domain.isNearest,
        availableBranches = domain.availableBranches.map { availableBranch ->
            UiBranchItem.UiAvailableBranch(
                id = availableBranch.branchId,
                branchName = availableBranch.branchName,
                storeName = availableBranch.storeName,
                imageURL = availableBranch.imageUrl,
                isOpen = availableBranch.isOpen,
                distance = "${availableBranch.distance} ${TextFormatter.chooseByLocale("km", "كم")}",
                deliveryFee = PriceFormatter.formatPrice(
                    1.0,
                    currencyCode = domain.currencyCode,
                    countryCode = domain.countryCode,
                    countryId = domain.countryId,
                ).replace("1", availableBranch.deliveryFee),
                isExpress = availableBranch.isScheduledEnabled,
                isNearest = availableBranch.isNearest,
                isSelected = availableBranch.isSelected,
            )
        },
        isGiftBranch = domain.options.any { it.type == Branch.OrderType.Type.GIFT },
    )

    /**
     * Converts each range from 24-hour to 12-hour time, one range per line. For example,
     * 09:00–13:00 and 16:00–22:00 become "09:00 AM - 01:00 PM\n04:00 PM - 10:00 PM". An empty list
     * gives "".
     */
    private fun formatHours(workingHours: List<Branch.DaySchedule.WorkingHour>): String {
        var result = ""
        workingHours.forEachIndexed { index, hour ->
            val start = DateFormatter(sessionLocalSource.appLanguage)
                .convertFormat(hour.startTime.toString(), "HH:mm", "hh:mm a")
            val end = DateFormatter(sessionLocalSource.appLanguage)
                .convertFormat(hour.endTime.toString(), "HH:mm", "hh:mm a")

            // The line break goes only before the second and later ranges, so the text never
            // starts with a blank line.
            val text = when (index == 0) {
                true -> "$start - $end"
                false -> "\n$start - $end"
            }

            result += text
        }

        return result
    }

    // Day numbers start at 1; anything below wraps to the last day-of-week ordinal.
    private fun Branch.DaySchedule.isDayOfWeek(date: LocalDate) =
        (day - 1).let { if (it < 0) 6 else it } == date.dayOfWeek.ordinal
}
