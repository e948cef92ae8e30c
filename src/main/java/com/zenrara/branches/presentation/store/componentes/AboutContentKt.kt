/*
 * Renders a branch's About tab as one vertical scrolling list. It shows the description, a
 * horizontal strip of order types with an icon and explanation for each, a bordered weekly
 * schedule that expands on tap, and the return policy text when there is any. One saved Boolean
 * drives the schedule: a tap flips it, which changes how many days are drawn and animates the
 * arrow between 0 and 180 degrees. The list passes its scroll deltas through the caller's nested
 * scroll connection, so an outer layout can react to them.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.R
import com.zenrara.branches.domain.model.Branch
import com.zenrara.branches.presentation.data.UiBranchItem
import com.zenrara.core.designSystem.R as DesignSystemR
import com.zenrara.core.designSystem.components.ExpandableText
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.components.PikDivider
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.spacing

/**
 * Expects every element of branchItem.options to be a Branch.OrderType, because each one is cast
 * when its entry is composed. An empty schedule is allowed and leaves the bordered box with no
 * rows.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AboutContent(
    branchItem: UiBranchItem,
    nestedScrollConnection: NestedScrollConnection,
) {
    // rememberSaveable keeps the expanded flag across recomposition and saved-state restoration,
    // such as a configuration change. The schedule starts collapsed.
    val expandedState = rememberSaveable { mutableStateOf(false) }
    // Reading the value here subscribes this composable to it, so a tap that flips the flag
    // recomposes it and retargets the rotation animation.
    val expanded = expandedState.value
    // Animates the arrow angle to 180 when expanded and 0 when collapsed, over 300 ms. A tap
    // during the animation continues from the current angle toward the new target.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = ""
    )

    // verticalArrangement spaces the list entries by sectionSpacing, so no explicit spacers are
    // needed between sections. nestedScroll offers each scroll delta to the connection before and
    // after the list consumes it.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
            .nestedScroll(nestedScrollConnection),
        contentPadding = PaddingValues(
            top = MaterialTheme.spacing.screenPadding
        ),
        verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.sectionSpacing)
    ) {
        item { }

        item {
            Text(
                text = branchItem.description,
                modifier = Modifier.padding(horizontal = MaterialTheme.spacing.screenPadding),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
        }

        item { }

        item { }

        item {
            // The order types scroll sideways inside the vertical list. Its content padding aligns
            // the first entry with the description text, and entries can still scroll through that
            // padding to the edge.
            LazyRow(
                contentPadding = PaddingValues(horizontal = MaterialTheme.spacing.screenPadding),
                horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Entries are composed by index over options, and the type enum of each
                // Branch.OrderType picks both its icon and its description.
                items(branchItem.options.size) { index ->
                    val type = branchItem.options[index] as Branch.OrderType
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Because this when is used as an expression, it must cover every
                        // OrderType constant. Adding a constant therefore needs a branch here and
                        // in the description mapping below.
                        val imageRes = when (type.type) {
                            Branch.OrderType.OrderType.NOW -> DesignSystemR.drawable.ic_order_now
                            Branch.OrderType.OrderType.SCHEDULED -> DesignSystemR.drawable.ic_order_scheduled
                            Branch.OrderType.OrderType.GIFT -> DesignSystemR.drawable.ic_order_gift
                            Branch.OrderType.OrderType.PICKUP -> DesignSystemR.drawable.ic_order_pickup
                            Branch.OrderType.OrderType.GLOBAL -> DesignSystemR.drawable.ic_order_global
                            Branch.OrderType.OrderType.UNKNOWN -> DesignSystemR.drawable.ic_order_unknown
                        }
                        // The icon is fixed at 14dp and reuses the order type name as its content
                        // description.
                        LoadImage(
                            imageRes,
                            modifier = Modifier.size(14.dp),
                            contentDescription = type.name
                        )
                        Column {
                            Text(
                                text = type.name,
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.labelMedium
                            )
                            // The description comes from a string resource chosen by the same enum
                            // as the icon. UNKNOWN has no resource of its own.
                            Text(
                                text = when (type.type) {
                                    Branch.OrderType.OrderType.NOW -> stringResource(R.string.order_type_now_description)
                                    Branch.OrderType.OrderType.SCHEDULED -> stringResource(R.string.order_type_scheduled_description)
                                    Branch.OrderType.OrderType.GIFT -> stringResource(R.string.order_type_gift_description)
                                    Branch.OrderType.OrderType.PICKUP -> stringResource(R.string.order_type_pickup_description)
                                    Branch.OrderType.OrderType.GLOBAL -> stringResource(R.string.order_type_global_description)
                                    Branch.OrderType.OrderType.UNKNOWN -> ""
                                },
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.bodyMedium
                            )
                        }
                    }
                }
            }
        }

        item { }

        item { }

        item {
            // The modifier order matters. Padding comes before border, so the outline is inset
            // from the screen edge. animateContentSize comes last, so the box height animates when
            // the toggle adds or removes day rows.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MaterialTheme.spacing.screenPadding)
                    .border(1.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(8.dp))
                    // Toggles the schedule without a ripple indication
                    .composed {
                        // composed lets remember run inside the modifier chain, so this box keeps
                        // one interaction source across recompositions.
                        val interactionSource = remember { MutableInteractionSource() }
                        // A tap anywhere in the box flips expandedState. That changes both the
                        // take count below and the arrow's target angle.
                        combinedClickable(
                            interactionSource = interactionSource,
                            indication = null,
                            onLongClick = {},
                            onClick = { expandedState.value = !expandedState.value }
                        )
                    }
                    .animateContentSize(),
                verticalArrangement = Arrangement.spacedBy(MaterialTheme.spacing.itemSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Collapsed, only the first day is shown
                branchItem.schedule
                    .take(if (expandedState.value) branchItem.schedule.size else 1)
                    .forEachIndexed { index, scheduleDay ->
                        if (index == 0) {
                            // The 6dp top gap is added only before the first row, because the
                            // column's spacedBy spacing applies only between children.
                            Spacer(modifier = Modifier.height(6.dp))
                        }
                        // Each day is one row. For a seven-day schedule, take receives 1 when
                        // collapsed and 7 when expanded, so the box lists one row or all seven.
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colorScheme.background)
                                .padding(horizontal = MaterialTheme.spacing.screenPadding),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // weight(1f) gives the day name all the width left over after the
                            // hours text and the trailing icon or spacer, which pushes those to
                            // the right edge.
                            Text(
                                text = scheduleDay.dayString,
                                modifier = Modifier.weight(1f),
                                color = MaterialTheme.colorScheme.onSurface,
                                style = MaterialTheme.typography.labelSmall
                            )
                            // A closed day shows the closed label in the outline colour instead of
                            // its hours. shouldDecorateDayBox only switches the text style between
                            // labelSmall and bodySmall.
                            Text(
                                text = if (scheduleDay.isOpen) scheduleDay.workingHoursString else stringResource(R.string.branch_closed),
                                color = if (scheduleDay.isOpen) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.outline,
                                style = if (scheduleDay.shouldDecorateDayBox) MaterialTheme.typography.labelSmall else MaterialTheme.typography.bodySmall
                            )
                            // Only the first row carries the expand arrow
                            if (index == 0) {
                                // The arrow follows the animated rotation and points the opposite
                                // way once expanded. It has a null content description, so
                                // accessibility services skip it.
                                Icon(
                                    painter = painterResource(DesignSystemR.drawable.ic_expand_arrow),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .clip(CircleShape)
                                        .rotate(rotation),
                                    tint = MaterialTheme.colorScheme.primary
                                )
                            } else {
                                // Rows after the first reserve 24dp at the end, in the place where
                                // the first row shows the arrow.
                                Spacer(modifier = Modifier.width(24.dp))
                            }
                        }
                        // A divider follows every displayed row, including the last.
                        PikDivider()
                    }
            }
        }

        // The return policy items are added only when the terms contain a non-whitespace
        // character. Empty or whitespace-only terms add no items at all.
        if (branchItem.returnPolicyTerms.isNotBlank()) {
            item { }

            item { }

            item {
                ExpandableText(
                    modifier = Modifier.padding(horizontal = MaterialTheme.spacing.screenPadding),
                    text = branchItem.returnPolicyTerms,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 3
                )
            }
        }
    }

}
