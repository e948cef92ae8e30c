package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.getBorder
import com.zenrara.core.designSystem.theme.getDisabledBorder
import com.zenrara.core.designSystem.theme.getDisabledContent

/**
 * Text variant of the selector; its colour rules match the slot variant below, so a change to one
 * needs the same change in the other.
 */
@Composable
fun PikSelector(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // Enabled is checked before selected, so a disabled selector keeps the disabled border even
    // when selected.
    val borderColor = when {
        !enabled -> MaterialTheme.colorScheme.getDisabledBorder()
        selected -> MaterialTheme.colorScheme.h0()
        else -> MaterialTheme.colorScheme.getBorder()
    }

    val containerColor = when {
        !enabled -> MaterialTheme.colorScheme.getDisabledContent()
        selected -> MaterialTheme.colorScheme.a()
        else -> MaterialTheme.colorScheme.a()
    }

    // Content colour depends only on enabled; selection never changes it.
    val contentColor = when {
        !enabled -> MaterialTheme.colorScheme.f0()
        else -> MaterialTheme.colorScheme.U()
    }

    PikOutlinedButtonText(
        text = text,
        modifier = modifier,
        textStyle = MaterialTheme.typography.k(),
        containerColor = containerColor,
        contentColor = contentColor,
        borderColor = borderColor,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        borderWith = 0.5.dp,
        onClick = onClick
    )
}

/**
 * Slot variant for custom row content; it uses the same colours, 8 dp corners and 0.5 dp border as
 * the text variant.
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
        !enabled -> MaterialTheme.colorScheme.getDisabledBorder()
        selected -> MaterialTheme.colorScheme.h0()
        else -> MaterialTheme.colorScheme.getBorder()
    }

    val containerColor = when {
        !enabled -> MaterialTheme.colorScheme.getDisabledContent()
        selected -> MaterialTheme.colorScheme.a()
        else -> MaterialTheme.colorScheme.a()
    }

    val contentColor = when {
        !enabled -> MaterialTheme.colorScheme.f0()
        else -> MaterialTheme.colorScheme.U()
    }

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
