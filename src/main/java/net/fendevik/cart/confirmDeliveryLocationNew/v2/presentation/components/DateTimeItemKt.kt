/*
 * Renders the date and time chips used to pick a scheduled delivery slot, each a fixed 79 by 32 dp
 * rounded box whose border and text turn black when selected. DateItem shows a date item's
 * slotDate as a short weekday and day label, and TimeItem shows a Slot's time as a 12-hour clock
 * label. Both expect those values in epoch milliseconds. A tap on either chip calls two
 * caller-supplied callbacks in a fixed order through a private helper, so the parent decides what
 * selection means.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.ScheduleOrderDatesResponseItem
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.Slot

/**
 * Holds no selection state of its own: isSelected comes from the caller, who must recompose with a
 * new value after onItemClick for the highlight to move.
 */
@Composable
internal fun DateItem(
    item: ScheduleOrderDatesResponseItem,
    isSelected: Boolean,
    onItemClick: (ScheduleOrderDatesResponseItem) -> Unit,
    onReturnItemClick: (ScheduleOrderDatesResponseItem) -> Unit,
) {
    // The border is drawn before clip, so it is laid along the same 10 dp corners that the clip
    // and white background then use.
    Box(
        modifier = Modifier
            .width(79.dp)
            .height(32.dp)
            .border(
                1.dp,
                if (isSelected) Color.Black else ThemeColors.infoColor,
                RoundedCornerShape(10.dp)
            )
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable { onDateClicked(onItemClick, item, onReturnItemClick) },
    ) {
        androidx.compose.material.Text(
            text = formatDayLabel(item.slotDate),
            modifier = Modifier
                .padding(5.dp)
                .align(Alignment.Center),
            color = if (isSelected) Color.Black else ThemeColors.surfaceDark,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
            lineHeight = 17.sp,
        )
    }
}

/**
 * Mirrors DateItem exactly except that it takes a Slot and formats its time field instead of a
 * date.
 */
@Composable
internal fun TimeItem(
    slot: Slot,
    isSelected: Boolean,
    onItemClick: (Slot) -> Unit,
    onReturnItemClick: (Slot) -> Unit
) {
    Box(
        modifier = Modifier
            .width(79.dp)
            .height(32.dp)
            .border(
                1.dp, if (isSelected) Color.Black else ThemeColors.infoColor,
                RoundedCornerShape(10.dp)
            )
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White)
            .clickable {
                onTimeClicked(onItemClick, slot, onReturnItemClick)
            },
    ) {
        androidx.compose.material.Text(
            text = formatTimeLabel(slot.time),
            modifier = Modifier
                .padding(5.dp)
                .align(Alignment.Center),
            fontFamily = currentFontFamily,
            color = if (isSelected) Color.Black else ThemeColors.surfaceDark,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            lineHeight = 17.sp
        )
    }
}

/**
 * Runs on every tap, including taps on an already selected chip, so callers receive repeated
 * selections of the same item.
 */
private fun onDateClicked(
    onItemClick: (ScheduleOrderDatesResponseItem) -> Unit,
    item: ScheduleOrderDatesResponseItem,
    onReturnItemClick: (ScheduleOrderDatesResponseItem) -> Unit
) {
    // The order is fixed: onItemClick always finishes before onReturnItemClick is called with the
    // same item.
    onItemClick(item)
    onReturnItemClick(item)
}

private fun onTimeClicked(
    onItemClick: (Slot) -> Unit,
    slot: Slot,
    onReturnItemClick: (Slot) -> Unit
) {
    onItemClick(slot)
    onReturnItemClick(slot)
}

/**
 * Turns epoch milliseconds into an abbreviated weekday and a two-digit day of month, for example
 * "Fri 05".
 */
private fun formatDayLabel(millis: Long): String {
    val cal = Calendar.getInstance(Locale.ENGLISH).apply {
        timeInMillis = millis
    }

    // The formatter takes the device's default locale and time zone, so the Calendar's English
    // locale does not change the weekday text.
    val day = SimpleDateFormat("EEE dd").format(cal.time)
    return day
}


/**
 * Turns epoch milliseconds into a 12-hour time with a zero-padded hour and an AM/PM marker, so
 * 14:05 local time becomes "02:05 PM".
 */
private fun formatTimeLabel(millis: Long): String {
    val cal = Calendar.getInstance(Locale.ENGLISH).apply {
        timeInMillis = millis
    }

    val time = SimpleDateFormat("hh:mm a").format(cal.time)
    return time
}
