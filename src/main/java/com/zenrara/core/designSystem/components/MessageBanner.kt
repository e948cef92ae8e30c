/*
 * Draws a rounded banner tinted by a single color. The background is that color at 10% alpha, and
 * the icon and text use it at full strength. The icon has no content description, so accessibility
 * services read only the message.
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

/** An icon and a message in [color] on a light shade of it; a null message shows an empty line. */
@Composable
fun MessageBanner(
    modifier: Modifier,
    icon: Int,
    message: String?,
    color: Color
) {
    // Background is applied before padding, so the tint also fills the 8 dp inset and the content
    // sits 8 dp inside the rounded edge.
    Row(
        modifier = modifier
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(8.dp))
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(painter = painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
        Text(text = message ?: "", color = color, style = MaterialTheme.typography.labelMedium)
    }
}
