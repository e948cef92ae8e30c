/*
 * Holds a button's colors, label and optional icon resource ids, and exposes one composable lambda
 * shaped as AnimatedContent's content, keyed on a Boolean loading flag. Each time it composes, the
 * flag picks one of two rows. The BoxScope passed in as modifier is used only by the idle branch,
 * to center that row in the enclosing box. The loading row takes no alignment from it.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R

// Animated content of PikMainButton: a progress indicator with the loading text while loading,
// otherwise the label centered in the box with optional leading and trailing icons.
internal class PikMainButtonContent(
    private val modifier: BoxScope,
    private val color: Color,
    private val trackColor: Color,
    private val iconRes: Int?,
    private val label: String,
    private val trailingIconRes: Int?,
    private val labelColor: Color,
) {
    /**
     * The lambda reads only this flag and private vals fixed at construction, so a new label,
     * color or icon needs a new instance.
     */
    val content: @Composable AnimatedContentScope.(Boolean) -> Unit = { loading ->
        if (loading) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The track is drawn at 0.6 alpha of trackColor, so an opaque track shows at 60%.
                // At 22dp the indicator is slightly smaller than the 24dp icons of the idle row.
                PikLoadingIndicator(
                    modifier = Modifier.size(22.dp),
                    color = color,
                    trackColor = trackColor.copy(alpha = 0.6f),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The text comes from the module's own string resource rather than from label, so
                // every button shows the same loading text.
                Text(
                    text = stringResource(R.string.loading),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        } else {
            // with(modifier) brings BoxScope.align into reach. No verticalAlignment is set, so the
            // children sit at Row's default top alignment.
            Row(
                modifier = with(modifier) { Modifier.align(Alignment.Center) },
                horizontalArrangement = Arrangement.Start,
            ) {
                // The 8dp spacer is emitted only together with the icon, so a button without an
                // icon has no leading gap.
                if (iconRes != null) {
                    // labelColor tints only the icons. The Text below gets no color and uses
                    // whatever content color is current.
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = label,
                        modifier = Modifier.size(24.dp),
                        tint = labelColor,
                    )
                    Spacer(modifier = Modifier.width(8.dp))
                }
                Text(
                    text = label,
                    style = MaterialTheme.typography.labelLarge,
                )
                // This mirrors the leading icon: the spacer comes first here, so the 8dp gap stays
                // between label and icon.
                if (trailingIconRes != null) {
                    Spacer(modifier = Modifier.width(8.dp))
                    Icon(
                        painter = painterResource(trailingIconRes),
                        contentDescription = label,
                        modifier = Modifier.size(24.dp),
                        tint = labelColor,
                    )
                }
            }
        }
    }
}
