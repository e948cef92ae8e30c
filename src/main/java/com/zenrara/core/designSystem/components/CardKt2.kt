package com.zenrara.core.designSystem.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.border

/**
 * Clickable card with rounded corners and a thin border.
 *
 * @param modifier Modifier for this [PikCard].
 * @param cornerRadius Corner radius of this [PikCard].
 * @param padding Padding for this [PikCard].
 * @param onClick The action that needs to be performed.
 * @param content Content to be shown inside this [PikCard].
 *
 */
@Composable
public fun PikCard(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 8.dp,
    padding: PaddingValues = PaddingValues(),
    onClick: () -> Unit = {},
    content: @Composable ColumnScope.() -> Unit,
) {
    // Clip comes first so the ripple from clickable stays inside the rounded corners. Padding
    // comes after clickable, so the padded area is also clickable and the border hugs the outer
    // edge.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(cornerRadius))
            .border(
                width = .5.dp,
                color = MaterialTheme.colorScheme.border,
                shape = RoundedCornerShape(cornerRadius),
            )
            .clickable { onClick() }
            .padding(padding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        content()
    }
}
