/*
 * Renders the body of a store info sheet: a titled row of the store's order options, each shown as
 * an icon plus label, then a titled, horizontally scrolling strip of per-day schedule cards. Both
 * lists arrive ready for display, and the composable only maps each entry to visuals. It picks an
 * icon from each order option's type and a color pair from each day's highlighted and active
 * flags. Nothing is remembered between recompositions, so the output depends only on the two lists
 * and the current theme.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.R
import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.presentation.data.StoreInfo
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.DividerLine
import com.zenrara.core.designSystem.components.ResourceIcon
import com.zenrara.core.designSystem.theme.highlightedActiveBackground
import com.zenrara.core.designSystem.theme.highlightedActiveTextColor
import com.zenrara.core.designSystem.theme.highlightedBackground
import com.zenrara.core.designSystem.theme.highlightedTextColor

/**
 * An empty storeOptions leaves the services title over an empty row, and an empty daysSchedule
 * leaves the schedules title over an empty strip.
 */
@Composable
internal fun StoreInfoSheetContent(
    daysSchedule: List<StoreInfo.DaySchedule>,
    storeOptions: List<Branch.OrderType>
) {

    // Only the services title uses this; the schedules title repeats the same 16dp side padding
    // inline and also fills the width.
    val headerModifier = Modifier
        .padding(start = 16.dp, end = 16.dp)

    // safeDrawingPadding keeps the whole sheet body clear of the system bars, display cutouts and
    // the on-screen keyboard.
    Column(
        Modifier
            .safeDrawingPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(24.dp))
        Text(
            stringResource(R.string.branches_main_sheet_title_store_services),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = headerModifier
        )
        Spacer(Modifier.height(8.dp))
        // This is a plain Row rather than a lazy one, so every option is composed at once and the
        // row does not scroll.
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start

        ) {

            storeOptions.forEach { option ->
                val icon = when (option.type) {
                    // The when has no else branch, so it must cover every Type value; adding a
                    // Type means adding its icon here, or the code stops compiling.
                    Branch.OrderType.Type.NOW -> DesignSystemR.drawable.ic_delivery
                    Branch.OrderType.Type.SCHEDULED -> DesignSystemR.drawable.ic_schedule
                    Branch.OrderType.Type.GIFT -> DesignSystemR.drawable.ic_gift
                    Branch.OrderType.Type.PICKUP -> DesignSystemR.drawable.ic_pickup
                    Branch.OrderType.Type.GLOBAL -> DesignSystemR.drawable.ic_global
                    Branch.OrderType.Type.UNKNOWN -> DesignSystemR.drawable.ic_unknown
                }
                // The option's label also serves as the icon's accessibility description.
                ResourceIcon(
                    icon,
                    modifier = Modifier
                        .size(14.dp),
                    description = option.label
                )
                Text(
                    option.label,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.padding(start = 5.dp)
                )
                // This spacer follows every option, the last one included, so the row ends with
                // 14dp of trailing space.
                Spacer(Modifier.width(14.dp))
            }
        }
        Spacer(Modifier.height(24.dp))
        Text(
            stringResource(R.string.branches_main_sheet_title_store_schedules),
            style = MaterialTheme.typography.titleMedium,
            color = MaterialTheme.colorScheme.onSurface,
            modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp)
        )
        Spacer(Modifier.height(8.dp))
        // contentPadding, unlike a padding modifier, keeps the first and last cards 16dp from the
        // edges at rest while still letting cards scroll through that margin.
        LazyRow(
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // The items have no key, so each card is tracked by its position in the list.
            items(daysSchedule) {
                // These are the defaults for days that are not highlighted; isActive has no effect
                // on such days.
                var textColor = MaterialTheme.colorScheme.onSurface
                var background = MaterialTheme.colorScheme.surfaceVariant
                // Highlighted days use their own colors, with a separate pair for the active one
                if (it.isHighlighted) {
                    textColor = if (it.isActive) MaterialTheme.colorScheme.highlightedActiveTextColor()
                    else MaterialTheme.colorScheme.highlightedTextColor()
                    background = if (it.isActive) MaterialTheme.colorScheme.highlightedActiveBackground()
                    else MaterialTheme.colorScheme.highlightedBackground()
                }

                // Modifier order matters here: clip comes before background so the fill gets
                // rounded corners, and padding comes after background so it sits inside the
                // colored area. Height is fixed at 120dp. Width takes the widest child's intrinsic
                // width plus the 8dp side padding, but never less than 120dp: a 90dp label still
                // gives a 120dp card, while a 150dp hours line gives a 166dp card.
                Column(
                    Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(color = background)
                        .height(120.dp)
                        .widthIn(min = 120.dp)
                        .width(IntrinsicSize.Max)
                        .padding(
                            horizontal = 8.dp,
                            vertical = 4.dp
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally


                ) {
                    Spacer(Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top

                    ) {
                        Text(
                            text = it.dayName,
                            style = MaterialTheme.typography.bodySmall,
                            color = textColor
                        )
                        // isToday is checked first, so a day flagged as both today and tomorrow
                        // shows only the today suffix, which is the localized string in
                        // parentheses after a leading space.
                        if (it.isToday) {
                            Text(
                                text = " (${stringResource(R.string.common_semantic_today)})",
                                style = MaterialTheme.typography.bodySmall,
                                color = textColor
                            )
                        } else if (it.isTomorrow) {
                            Text(
                                text = " (${stringResource(R.string.common_semantic_tomorrow)})",
                                style = MaterialTheme.typography.bodySmall,
                                color = textColor
                            )
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    DividerLine(
                        Modifier.padding(top = 4.dp)
                    )
                    Spacer(Modifier.height(8.dp))
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // When isOpen is false, the hours value is ignored and the closed string
                        // is shown in its place.
                        Text(
                            text = if (it.isOpen) it.hours
                            else stringResource(R.string.branch_closed),
                            style = MaterialTheme.typography.bodySmall,
                            color = textColor,
                        )
                    }

                }


            }

        }
        // This bottom gap matches the 24dp space placed above each section title.
        Spacer(Modifier.height(24.dp))
    }
}
