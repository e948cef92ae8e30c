/*
 * Wraps Material 3 chips in the app's look: a 12dp rounded shape, 1dp outlines and theme colours.
 * A string-label filter chip works out its colours and label style, then passes them to the
 * lambda-label overload, which builds the FilterChip. The assist chip is standalone and builds its
 * AssistChip directly. Each chip turns off minimum-touch-target enforcement through a composition
 * local, so it keeps its own compact size. Clickable trailing icons use a remembered interaction
 * source with no indication, so a tap on the icon shows no ripple.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.SuggestionChipDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.theme.border

/**
 * Outlined assist chip with the background colour behind an onSurface label. A whole-chip tap runs
 * onClick. When showIcon is true, a 16dp close icon is added as the trailing icon, and a tap on it
 * runs onIconClick. When showIcon is false, trailingIcon is null, so the chip has no trailing slot
 * and onIconClick is never reached.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun PikAssistChip(
    modifier: Modifier = Modifier,
    label: String,
    onClick: () -> Unit,
    showIcon: Boolean = false,
    onIconClick: () -> Unit = {},
) {
    val shape = RoundedCornerShape(12.dp)

    // Providing false here lets the chip take its own measured height instead of being padded up
    // to the minimum interactive size.
    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        AssistChip(
            modifier = modifier,
            onClick = onClick,
            label = { Text(text = label, style = MaterialTheme.typography.bodyMedium) },
            trailingIcon = if (showIcon) {
                {
                    Icon(
                        painter = painterResource(DrawableResources.closeIcon),
                        contentDescription = "",
                        modifier = Modifier
                            .size(16.dp)
                            // Click handling without ripple indication
                            .composed {
                                // Inside composed, remember is allowed, so each icon keeps one
                                // interaction source across recompositions. Without composed,
                                // remember could not be called here.
                                combinedClickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onLongClick = {},
                                    onClick = { onIconClick() }
                                )
                            }
                    )
                }
            } else null,
            shape = shape,
            border = SuggestionChipDefaults.suggestionChipBorder(
                enabled = true,
                borderColor = MaterialTheme.colorScheme.outlineVariant,
                borderWidth = 1.dp
            ),
            colors = SuggestionChipDefaults.suggestionChipColors(
                containerColor = MaterialTheme.colorScheme.background,
                labelColor = MaterialTheme.colorScheme.onSurface,
                iconContentColor = MaterialTheme.colorScheme.primary
            )
        )
    }
}

/**
 * Builds the colours and Text label from plain values and hands them to the lambda-label overload
 * below. Overload resolution picks that overload because label there is a composable lambda, not a
 * String.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun PikChip(
    modifier: Modifier = Modifier,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
    label: String,
    highlighted: Boolean = false,
    trailingIconClickable: Boolean = false,
    leadingIconRes: Int? = null,
    onCloseClick: () -> Unit = {},
) {
    // When highlighted, a selected chip uses outlineVariant behind onSurface content. Otherwise a
    // selected chip uses primary behind onPrimary. For example, selected=true with
    // highlighted=false gives a primary container with onPrimary text and icons.
    val selectedContentColor =
        if (highlighted) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onPrimary
    val contentColor = MaterialTheme.colorScheme.onSurfaceVariant
    // Unselected chips use background and onSurfaceVariant whatever highlighted is, so highlighted
    // only changes the selected state.
    val selectedContainerColor =
        if (highlighted) MaterialTheme.colorScheme.outlineVariant else MaterialTheme.colorScheme.primary
    val containerColor = MaterialTheme.colorScheme.background

    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        PikChip(
            modifier = modifier,
            selected = selected,
            enabled = enabled,
            onClick = onClick,
            label = {
                Text(
                    text = label,
                    style = if (selected) MaterialTheme.typography.labelSmall
                    else MaterialTheme.typography.bodySmall
                )
            },
            colors = FilterChipDefaults.filterChipColors(
                containerColor = containerColor,
                labelColor = contentColor,
                iconColor = contentColor,
                selectedContainerColor = selectedContainerColor,
                selectedLabelColor = selectedContentColor,
                selectedLeadingIconColor = selectedContentColor,
                selectedTrailingIconColor = selectedContentColor
            ),
            leadingIcon = leadingIconRes?.let {
                {
                    Icon(
                        painter = painterResource(it),
                        contentDescription = "Leading icon",
                        modifier = Modifier.size(16.dp)
                    )
                }
            },
            trailingIcon = if (trailingIconClickable && selected) {
                {
                    Icon(
                        painter = painterResource(DrawableResources.closeIcon),
                        contentDescription = "Close icon",
                        modifier = Modifier
                            .size(16.dp)
                            // Click handling without ripple indication
                            .composed {
                                combinedClickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onLongClick = {},
                                    onClick = { onCloseClick() }
                                )
                            }
                    )
                }
            } else null
        )
    }
}

/**
 * Lower-level filter chip that takes any composable label and optional icon slots. Its default
 * colours are read from MaterialTheme at the call site. The border colour comes from the theme's
 * border extension.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PikChip(
    modifier: Modifier = Modifier,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit,
    label: @Composable () -> Unit,
    colors: SelectableChipColors = FilterChipDefaults.filterChipColors(
        containerColor = MaterialTheme.colorScheme.background,
        labelColor = MaterialTheme.colorScheme.primary,
        iconColor = MaterialTheme.colorScheme.primary,
        selectedContainerColor = MaterialTheme.colorScheme.primary,
        selectedLabelColor = MaterialTheme.colorScheme.onPrimary,
        selectedLeadingIconColor = MaterialTheme.colorScheme.onPrimary,
        selectedTrailingIconColor = MaterialTheme.colorScheme.onPrimary
    ),
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
) {
    val shape = RoundedCornerShape(12.dp)

    CompositionLocalProvider(
        LocalMinimumInteractiveComponentEnforcement provides false
    ) {
        // The border is built with enabled fixed to true but follows selected, so the outline can
        // change between the selected and unselected states while ignoring the enabled parameter.
        FilterChip(
            modifier = modifier,
            selected = selected,
            onClick = onClick,
            enabled = enabled,
            label = label,
            leadingIcon = leadingIcon,
            trailingIcon = trailingIcon,
            shape = shape,
            colors = colors,
            border = FilterChipDefaults.filterChipBorder(
                enabled = true,
                selected = selected,
                borderColor = MaterialTheme.colorScheme.border,
                borderWidth = 1.dp
            )
        )
    }
}
