/*
 * Renders a clickable pill-shaped tab made of an optional leading icon and a text label. PillTab
 * draws the animated background and handles clicks, then delegates to renderIcon and renderLabel,
 * which each animate their own content colour. All colours, sizes and spacing come from
 * PillTabProperties, so the selected flag alone drives the visual change.
 */
package com.fendevik.evolv.components.pillTab

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text

@Composable
fun PillTab(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
) {
    // Animates toward the selected or unselected container colour over 300 ms whenever selected
    // flips, so the background fades instead of snapping.
    val containerColor by animateColorAsState(
        targetValue = PillTabProperties.containerColor(selected),
        animationSpec = tween(durationMillis = 300),
        label = "Container color animation",
    )

    // Clip comes before background and clickable so the fill and the click ripple both stay inside
    // the pill shape. Padding comes last, so it falls inside the clickable area and the whole pill
    // responds to taps.
    Row(
        modifier = modifier
            .clip(PillTabProperties.Shape)
            .background(containerColor)
            .clickable {
                onClick()
            }
            .padding(PillTabProperties.ContentPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When no painter is given, the row holds only the label.
        if (painter != null) {
            renderIcon(painter, selected)
        }

        renderLabel(text, selected)
    }
}

@Composable
private fun renderIcon(
    painter: Painter,
    isSelected: Boolean,
) {
    // Uses the same contentColor target and 300 ms duration as the label, so the icon and the text
    // change colour together.
    val iconColor by animateColorAsState(
        targetValue = PillTabProperties.contentColor(isSelected),
        animationSpec = tween(durationMillis = 300),
        label = "content color animation",
    )

    // The content description is a fixed string, whatever painter is passed in.
    Icon(
        painter = painter,
        contentDescription = "Leading icon",
        modifier = Modifier.size(PillTabProperties.IconSize),
        tint = iconColor,
    )
}

@Composable
private fun renderLabel(
    text: String,
    isSelected: Boolean,
) {
    val labelColor by animateColorAsState(
        targetValue = PillTabProperties.contentColor(isSelected),
        animationSpec = tween(durationMillis = 300),
        label = "content color animation",
    )

    // The horizontal ItemSpacing padding applies on both sides of the label, so it also provides
    // the gap between the icon and the text.
    Text(
        text = text,
        modifier = Modifier.padding(horizontal = PillTabProperties.ItemSpacing),
        color = labelColor,
        style = PillTabProperties.LabelStyle,
    )
}
