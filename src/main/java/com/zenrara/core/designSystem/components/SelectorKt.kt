/*
 * Renders a selectable chip as an outlined button in two overloads: one takes a text label and the
 * other takes arbitrary row content. Each overload derives border, fill and content colors from
 * enabled and selected, checking disabled first, then passes them to PikOutlinedButton with a
 * fixed 8dp rounded shape and a 0.5dp border. Selection state is not held here, so the caller
 * supplies selected and updates it from onClick.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.disabledBorder
import com.zenrara.core.designSystem.theme.disabledContent

/**
 * Text overload, where the label is drawn in the labelMedium style.
 */
@Composable
fun PikSelector(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Disabled takes priority over selected, so enabled=false with selected=true gives
    // disabledBorder rather than primary.
    val borderColor = when {
        !enabled -> MaterialTheme.colorScheme.disabledBorder
        selected -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.border
    }

    // Only the disabled state changes the fill, and an enabled selector uses background whether or
    // not it is selected.
    val containerColor = when {
        !enabled -> MaterialTheme.colorScheme.disabledContent
        selected -> MaterialTheme.colorScheme.background
        else -> MaterialTheme.colorScheme.background
    }

    // Text color depends only on enabled, never on selected.
    val contentColor = when {
        !enabled -> MaterialTheme.colorScheme.outline
        else -> MaterialTheme.colorScheme.onSurface
    }

    PikOutlinedButton(
        text = text,
        modifier = modifier,
        textStyle = MaterialTheme.typography.labelMedium,
        containerColor = containerColor,
        contentColor = contentColor,
        borderColor = borderColor,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        borderWidth = 0.5.dp,
        onClick = onClick
    )
}

/**
 * Slot overload for custom content such as an icon beside text; no text style is passed here.
 */
@Composable
fun PikSelector(
    modifier: Modifier = Modifier,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit = {},
    content: @Composable RowScope.() -> Unit
) {
    val borderColor = when {
        !enabled -> MaterialTheme.colorScheme.disabledBorder
        selected -> MaterialTheme.colorScheme.primary
        else -> MaterialTheme.colorScheme.border
    }

    val containerColor = when {
        !enabled -> MaterialTheme.colorScheme.disabledContent
        selected -> MaterialTheme.colorScheme.background
        else -> MaterialTheme.colorScheme.background
    }

    val contentColor = when {
        !enabled -> MaterialTheme.colorScheme.outline
        else -> MaterialTheme.colorScheme.onSurface
    }

    // The caller's lambda is wrapped so that it runs with the button's RowScope as its receiver.
    PikOutlinedButton(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        borderColor = borderColor,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        borderWidth = 0.5.dp,
        onClick = onClick,
        content = { content() }
    )
}
