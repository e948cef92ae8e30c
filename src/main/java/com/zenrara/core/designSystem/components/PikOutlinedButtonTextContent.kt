/*
 * Shows the same loading row as the main button's content but with a caller-supplied TextStyle,
 * and when idle shows a bare label with no icons. The TextStyle is shared by the loading text and
 * the label, so both render alike. The BoxScope is again used only to center the idle label.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R

// Animated content of PikOutlinedButton: a progress indicator with the loading text while loading,
// otherwise the label centered in the box.
internal class PikOutlinedButtonTextContent(
    private val modifier: BoxScope,
    private val label: String,
    private val style: TextStyle,
    private val color: Color,
    private val trackColor: Color,
) {
    /**
     * true selects the loading row and false the label. All other inputs are constructor vals, so
     * the result depends on this flag alone.
     */
    val content: @Composable AnimatedContentScope.(Boolean) -> Unit = { loading ->
        if (loading) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // As in the main button, the track is faded to 0.6 alpha of trackColor and the
                // indicator is a fixed 22dp.
                PikLoadingIndicator(
                    modifier = Modifier.size(22.dp),
                    color = color,
                    trackColor = trackColor.copy(alpha = 0.6f),
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The loading text is a fixed resource, not label, so the button's own text is
                // hidden while loading.
                Text(
                    text = stringResource(R.string.loading),
                    style = style,
                )
            }
        } else {
            // The idle branch has no wrapping Row, so align is applied straight to the Text inside
            // the enclosing box.
            Text(
                text = label,
                modifier = with(modifier) { Modifier.align(Alignment.Center) },
                style = style,
            )
        }
    }
}
