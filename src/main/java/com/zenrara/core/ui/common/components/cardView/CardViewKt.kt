/*
 * Draws a fixed-height card with rounded corners and a thin border, filled by a single image
 * loaded from imageUrl. The width is fixed only when one is passed. Otherwise it comes from the
 * parent's constraints, because the image fills the available size.
 */
package com.zenrara.core.ui.common.components.cardView

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.LoadImage
import com.zenrara.core.designSystem.theme.border

@Composable
fun CardView(
    imageUrl: String,
    height: Dp,
    width: Dp? = null,
) {
    val shape = RoundedCornerShape(4.dp)

    // The border comes before clip, so the image is clipped inside the outline. Adding width only
    // when non-null leaves horizontal sizing to the parent.
    val containerModifier = if (width != null) {
        Modifier
            .border(1.dp, MaterialTheme.colorScheme.border, shape)
            .clip(shape)
            .height(height)
            .width(width)
    } else {
        Modifier
            .border(1.dp, MaterialTheme.colorScheme.border, shape)
            .clip(shape)
            .height(height)
    }

    Box(modifier = containerModifier) {
        LoadImage(imageUrl, Modifier.fillMaxSize(), "")
    }
}
