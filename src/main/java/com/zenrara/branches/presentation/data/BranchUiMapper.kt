/*
 * Builds the detail-screen model for one branch from the domain Branch. It formats distance,
 * return terms, prices and the weekly schedule for the current locale. Working hours go through
 * DateFormatter, using the app language read from a lazily created session store. Each schedule
 * day is compared with today's date in the system time zone to decide its highlight and which
 * status label it shows. For each available branch, the delivery fee is made by formatting a unit
 * price of 1.0 and then replacing the "1" in that text with the branch's fee text.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.Branch
import com.zenrara.core.session.data.local.source.SessionLocalStoreImpl
import com.zenrara.core.utilities.DateFormatter
import com.zenrara.core.utilities.PriceFormatter
import com.zenrara.core.utilities.TextFormatter
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

/**
 * Keeps no per-branch state; its only field is the session store, which is read again every time a
 * time is formatted.
 */
class BranchUiMapper {
    /**
     * Lazy, so SessionLocalStoreImpl is only created on the first time format.
     */
    private val sessionLocalSource by lazy { SessionLocalStoreImpl() }

    /**
     * Most fields are copied straight across, and isWishlistLoading always starts false. Here
     * isGiftBranch comes from options, not from order types. For example, a distance of 1.2
     * becomes "1.2 كم" in Arabic.
     */
    fun toUiModel(domain: Branch): UiBranchItem = UiBranchItem(
        id = domain.branchId,
        name = domain.branchName,
        storeId = domain.storeId,
        storeName = domain.storeName,
        description = domain.description,
        imageUrl = domain.imageUrl,
        coverImageUrl = domain.coverImageUrl,
        showCoverImage = domain.showCoverImage,
        distance = "${domain.distance} ${TextFormatter.chooseByLocale("km", "كم")}",
        isReturnAllowed = domain.isReturnAllowed,
        returnPolicyTerms = TextFormatter.chooseByLocale(
            valueEn = domain.englishReturnPolicyTerms,
            valueAr = domain.arabicReturnPolicyTerms
        ),
        isOpen = domain.isOpen,
        isExpress = domain.isExpress,
        isFavorite = domain.isFavorite,
        shareUrl = domain.shareUrl,
        options = domain.options,
        schedule = domain.schedule.map { day ->
            val workingHours = formatHours(day.workingHours)
            // Today comes from the system clock in the device's default time zone, so the same
            // domain data maps to different highlights on different days.
            val isToday = day.isDayOfWeek(
                Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date
            )
            // Past today, a day counts as scheduled only if it lists hours.
            val isHasSchedule = isToday || workingHours.isNotEmpty()

            // A dayString of "-" counts as missing and is replaced by the day number, so day 3
            // shows "3". When a day counts as scheduled, exactly one label shows. Today shows open
            // if the branch is open and closed if it is not. Any other day shows closed exactly
            // when it is marked closed. When a day does not count as scheduled, neither label
            // shows.
            UiBranchItem.UiDaySchedule(
                day = day.day,
                dayString = day.dayString.let { if (it == "-") null else it }
                    ?: day.day.toString(),
                isToday = isToday,
                workingHours = day.workingHours.map { hour ->
                    UiBranchItem.UiDaySchedule.UiWorkingHour(
                        startTime = DateFormatter(sessionLocalSource.appLanguage)
                            .formatTime(hour.startTime.toString(), "HH:mm", "hh:mm a"),
                        endTime = DateFormatter(sessionLocalSource.appLanguage)
                            .formatTime(hour.endTime.toString(), "HH:mm", "hh:mm a"),
                    )
                },
                isOpen = domain.isOpen,
                workingHoursString = workingHours,
                shouldDecorateDayBox = isToday,
                showDayOpenStatusLabel = isHasSchedule && (isToday && domain.isOpen || (!isToday && !day.isClosed)),
                showDayClosedStatusLabel = isHasSchedule && ((!isToday || !domain.isOpen) && (isToday || day.isClosed)),
                showWorkingHours = workingHours.isNotEmpty(),
            )
        },
        isWishlistLoading = false,
        acceptsBuyNowPayLater = domain.acceptsBuyNowPayLater,
        deliveryFee = PriceFormatter.format(
            domain.deliveryFee,
            currency = domain.currencyCode,
            countryCode = domain.countryCode,
            phoneCode = domain.countryId,
        ),
        isNearest = domain.isNearest,
        availableBranches = domain.availableBranches.map { availableBranch ->
            UiBranchItem.UiAvailableBranch(
                branchId = availableBranch.branchId,
                branchName = availableBranch.branchName,
                storeName = availableBranch.storeName,
                imageUrl = availableBranch.imageUrl,
                isOpen = availableBranch.isOpen,
                distance = "${availableBranch.distance} ${TextFormatter.chooseByLocale("km", "كم")}",
                deliveryFee = PriceFormatter.format(
                    1.0,
                    currency = domain.currencyCode,
                    countryCode = domain.countryCode,
                    phoneCode = domain.countryId,
                ).replace("1", availableBranch.deliveryFee),
                isScheduledEnabled = availableBranch.isScheduledEnabled,
                isNearest = availableBranch.isNearest,
                isSelected = availableBranch.isSelected,
            )
        },
        isGiftBranch = domain.options.any { it.type == Branch.OrderType.OrderType.GIFT },
    )

    /**
     * Turns each interval from 24-hour "HH:mm" into "hh:mm a" text and puts each on its own line.
     * An empty list returns an empty string, which hides the hours and can remove the day's status
     * labels. For example, in English, 09:00–13:00 and 16:00–22:00 become "09:00 AM - 01:00
     * PM\n04:00 PM - 10:00 PM".
     */
    private fun formatHours(workingHours: List<Branch.DaySchedule.WorkingHour>): String {
        var result = ""
        // The DateFormatter objects are created inside the loop, so each interval uses the current
        // app language.
        workingHours.forEachIndexed { index, hour ->
            val start = DateFormatter(sessionLocalSource.appLanguage)
                .formatTime(hour.startTime.toString(), "HH:mm", "hh:mm a")
            val end = DateFormatter(sessionLocalSource.appLanguage)
                .formatTime(hour.endTime.toString(), "HH:mm", "hh:mm a")

            // Only later intervals get a leading newline, so the result never starts or ends with
            // a line break.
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
