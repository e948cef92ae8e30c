/*
 * Renders the tappable chips of a delivery schedule: DateItem shows a day and TimeItem shows a
 * time slot. Each chip is a fixed-size rounded box whose border and text turn white when selected.
 * A tap hands the item to two callbacks in turn. Both chips turn epoch-millisecond values from
 * their models into labels through the private formatters at the end.
 */
package net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.ScheduleOrderDatesResponseItem
import net.fendevik.cart.confirmDeliveryLocationNew.v2.domain.model.Slot
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun DateItem(
    itemData: ScheduleOrderDatesResponseItem,
    isSelected: Boolean,
    onItemClick: (ScheduleOrderDatesResponseItem) -> Unit,
    onReturnItemClick: (ScheduleOrderDatesResponseItem) -> Unit,
) {
    // Selection changes only the border and text colors; the chip keeps its 79 by 32 dp size
    // either way.
    val borderColor = if (isSelected) Color.White else AppColors.border()
    val textColor = if (isSelected) Color.White else AppColors.textSecondary()

    Box(
        modifier = Modifier
            .size(width = 79.dp, height = 32.dp)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(10.dp)
            )
            .clip(RoundedCornerShape(10.dp))
            .background(Color.Transparent)
            .clickable {
                // Both callbacks get the same item, onItemClick first. Nothing checks the current
                // selection, so tapping an already selected chip calls both again.
                onItemClick(itemData)
                onReturnItemClick(itemData)
            }
    ) {
        // The label comes from itemData.date and is centered inside 5 dp of padding.
        Text(
            text = formatDayDate(itemData.date),
            modifier = Modifier.padding(5.dp)
                .align(alignment = Alignment.Center),
            color = textColor,
            fontSize = 12.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 17.sp
        )
    }
}

@Composable
fun TimeItem(
    itemData: Slot,
    isSelected: Boolean,
    onItemClick: (Slot) -> Unit,
    onReturnItemClick: (Slot) -> Unit,
) {
    val borderColor = if (isSelected) Color.White else AppColors.border()
    val textColor = if (isSelected) Color.White else AppColors.textSecondary()

    Box(
        modifier = Modifier
            .size(width = 79.dp, height = 32.dp)
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(10.dp)
            )
            .clip(RoundedCornerShape(10.dp))
            .background(Color.Transparent)
            .clickable {
                // Same order as in DateItem: onItemClick, then onReturnItemClick, both with the
                // same Slot.
                onItemClick(itemData)
                onReturnItemClick(itemData)
            }
    ) {
        Text(
            text = formatTime(itemData.time),
            modifier = Modifier.padding(5.dp)
                .align(alignment = Alignment.Center),
            color = textColor,
            fontSize = 12.sp,
            fontFamily = AppFonts.fontFamily,
            fontWeight = FontWeight.Bold,
            lineHeight = 17.sp
        )
    }
}

/**
 * Reads date as epoch milliseconds, sets it on a Calendar and formats that instant in the
 * formatter's default time zone.
 */
private fun formatDayDate(date: Long): String {
    val locale = Locale.ENGLISH
    val cal: Calendar = Calendar.getInstance(locale)
    cal.timeInMillis = date
    // The pattern gives the abbreviated weekday followed by the two-digit day of the month.
    val sdf = SimpleDateFormat("EEE dd")
    return sdf.format(cal.time)
}

/**
 * The parameter receives Slot.time, read as epoch milliseconds in the same way as in
 * formatDayDate.
 */
private fun formatTime(date: Long): String {
    val locale = Locale.ENGLISH
    val cal: Calendar = Calendar.getInstance(locale)
    cal.timeInMillis = date
    // This gives a zero-padded 12-hour clock with an AM/PM marker. For example, 14:05 local time
    // becomes 02:05 PM and 00:30 becomes 12:30 AM.
    val sdf = SimpleDateFormat("hh:mm a")
    return sdf.format(cal.time)
}
