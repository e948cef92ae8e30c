/*
 * Draws a rounded row with an optional icon and optional text, both in one colour over a faint
 * background of that same colour. If both are null, only the padded, tinted background is drawn.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun PikResult(
    modifier: Modifier = Modifier,
    icon: Int? = null,
    text: String? = null,
    color: Color,
) {
    // copy(0.1f) sets the alpha to 0.1, so an opaque red becomes a faint red wash while the icon
    // and text stay at full strength. The background is applied before the padding, so the tint
    // covers the padded area too.
    Row(
        modifier = modifier
            .background(color.copy(0.1f), RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is a drawable resource id for painterResource; a null id leaves the Icon out
        // entirely.
        if (icon != null) {
            // The text also serves as the content description, so an icon shown without text has a
            // null description.
            Icon(
                painter = painterResource(icon),
                contentDescription = text,
                modifier = Modifier.size(24.dp),
                tint = color,
            )
        }
        if (text != null) {
            Text(
                text = text,
                color = color,
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
