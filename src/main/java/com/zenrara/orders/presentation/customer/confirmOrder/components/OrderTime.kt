/*
 * Renders the scheduling step of order confirmation: a horizontal row of day cards, a vertical
 * list of time slots, a confirm button, and a pair of selectors for "now" versus a scheduled time.
 * None of these composables keep selection state. Each item's highlight comes from the isSelected
 * flag in the caller's UiScheduleDay or UiScheduleTime lists, and taps are only reported upward
 * through callbacks. The caller must therefore supply rebuilt lists before a new choice shows.
 * OrderTime builds on DatesRow and TimesList, which draw one DateBox or TimeBox per item.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikMainButton
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.theme.labelSemibold
import com.zenrara.orders.OrdersResourceIds
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay
import com.zenrara.orders.presentation.customer.createOrder.data.UiScheduleDay.UiScheduleTime

/**
 * One selectable row for a time slot. When selected, the label turns primary and a check icon
 * appears at the trailing edge. The box is fully controlled: tapping only calls onClick and never
 * changes selected itself.
 */
@Composable
fun TimeBox(
    label: String,
    selected: Boolean = false,
    onClick: () -> Unit = {},
)  {
    PikSelector(
        modifier = Modifier.fillMaxWidth(),
        selected = selected,
        onClick = onClick
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,

        ) {
            Text(
                text = label,
                color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The spacer and the check icon exist only while selected, so an unselected box shows
            // the label alone.
            if (selected) {
                // weight(1f) takes all the row width the label leaves free, which pushes the icon
                // to the far end.
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painterResource(DrawableResources.pik_ic_check),
                    contentDescription = "delivery location",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

/**
 * Draws one TimeBox per slot. A tap passes the tapped UiScheduleTime unchanged to onSelect,
 * leaving it to the caller to mark which slot is selected.
 */
@Composable
fun TimesList(
    list: List<UiScheduleTime>,
    onSelect: (UiScheduleTime) -> Unit,
) {
    // Inside OrderTime this list sits in a column with weight(1f), which gives it a bounded height
    // to scroll within.
    LazyColumn(
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(
            list,
        ) { temp ->
            TimeBox(
                temp.timeString,
                temp.isSelected,
                onClick = {
                    onSelect(temp)
                }
            )
        }
    }
}

/**
 * A fixed 70 by 135 dp card with the day above the date, using the same selected colouring and
 * check icon as TimeBox.
 */
@Composable
fun DateBox(
    day: String,
    date: String,
    selected: Boolean = false,
    onClick: () -> Unit = {},
)  {
    // The fixed width keeps every card in the row the same size whatever the day and date text.
    PikSelector(
        modifier = Modifier
            .height(70.dp)
            .width(135.dp)
        ,
        selected = selected,
        onClick = onClick,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column {
                Text(
                    text = day,
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    text = date,
                    color = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            if (selected) {
                Spacer(modifier = Modifier.weight(1f))
                Icon(
                    painterResource(DrawableResources.pik_ic_check),
                    contentDescription = "delivery location",
                    modifier = Modifier.align(Alignment.CenterVertically),
                    tint = MaterialTheme.colorScheme.primary
                )

            }
        }
    }
}

/**
 * Draws one DateBox per day in a horizontally scrolling row with 8 dp gaps. Each tap forwards that
 * day to onSelect.
 */
@Composable
fun DatesRow(
    list: List<UiScheduleDay>,
    onSelect: (UiScheduleDay) -> Unit,
) {
    LazyRow(
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        items(
            list,
        ) { temp ->
            DateBox(
                temp.dayString,
                temp.dateString,
                temp.isSelected,
                onClick = {
                    onSelect(temp)
                }
            )
        }
    }
}


/**
 * Full scheduling sheet. A null dates or times list hides its heading and list entirely. An empty
 * list still shows the heading, with no items under it.
 */
@Composable
fun OrderTime(
    dates: List<UiScheduleDay>?,
    times: List<UiScheduleTime>?,
    onDateChange: (UiScheduleDay) -> Unit,
    onTimeChange: (UiScheduleTime) -> Unit,
    onConfirmButtonClicked: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxHeight(),
    ) {
        // weight(1f) gives this column all the height left after the bottom spacer and the button
        // column, so the button stays pinned at the bottom while the lists fill the space above.
        Column(
            modifier = Modifier.weight(1f),
        ) {
            if (dates != null) {
                Text(
                    stringResource(OrdersResourceIds.schedule_date),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(modifier = Modifier.height(12.dp))
                DatesRow(dates, onSelect = { date -> onDateChange(date) })
            }
            // This spacer sits outside both null checks, so the 18 dp gap is drawn even when dates
            // is null.
            Spacer(modifier = Modifier.height(18.dp))
            if (times != null) {
                Text(
                    stringResource(OrdersResourceIds.schedule_time),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleSmall,
                )
                Spacer(modifier = Modifier.height(12.dp))
                TimesList(times, onSelect = { onTimeChange(it) })
            }
        }

        Spacer(modifier = Modifier.height(18.dp))
        // The surface background keeps the button area opaque against whatever sits behind the
        // sheet.
        Column(
            modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.surface),
        ) {
            PikMainButton(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp)
                ,
                enabled = times?.any { it.isSelected } ?: false,
                text = stringResource(OrdersResourceIds.submit),
                onClick = { onConfirmButtonClicked() },
            )
        }
    }

}


/**
 * Two equal selectors side by side. The first picks "now". The second shows the chosen delivery
 * time and calls onShowSheet so the caller can open the scheduling sheet. Each selector's enabled
 * and selected states come straight from the matching parameters.
 */
@Composable
fun OrderTimeButtons(
    isNowAvailable: Boolean,
    isNowSelected: Boolean,
    isScheduledAvailable: Boolean,
    isScheduled: Boolean,
    selectedTimeString: String,
    onNowSelected: () -> Unit,
    onShowSheet: () -> Unit,
    storeName: String,
    openTime: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
    ) {
        Spacer(Modifier.height(8.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Both selectors use weight(1f), so they split the row width equally after the 8 dp
            // gap.
            PikSelector(
                modifier = Modifier.weight(1f),
                selected = isNowSelected,
                enabled = isNowAvailable,
                onClick = onNowSelected,
            ) {
            }
            // Clickable only while isScheduledAvailable is true. It shows selectedTimeString under
            // the delivery label.
            PikSelector(
                modifier = Modifier.weight(1f),
                selected = isScheduled,
                enabled = isScheduledAvailable,
                onClick = onShowSheet,
            ) {
                // Lays out the schedule icon, an 8 dp gap, and then a column holding the delivery
                // label above selectedTimeString.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painterResource(DrawableResources.pik_ic_schedule_24),
                        contentDescription = "",
                    )
                    Spacer(Modifier.width(8.dp))
                    Column(
                        modifier = Modifier.align(Alignment.CenterVertically),
                    ) {
                        Text(
                            text = stringResource(OrdersResourceIds.delivery),
                            style = MaterialTheme.typography.labelMedium,
                        )
                        Text(
                            text = selectedTimeString,
                            style = MaterialTheme.typography.labelSemibold,
                        )
                    }
                }
            }
        }
    }
}
