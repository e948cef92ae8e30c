/*
 * Renders the top bar, with a logo on the left, an optional indicator icon beside it and a
 * tappable map icon pushed to the right edge, over either a theme red or a transparent background.
 * Taps reach the caller only through onMapIconClicked, while showIndicator and isTransparent
 * change only what is drawn.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors

@Composable
fun TopAppBar(
    showIndicator: Boolean,
    isTransparent: Boolean = false,
    onMapIconClicked: () -> Unit
) {
    // With isTransparent, content behind the bar shows through. Otherwise the theme red fills the
    // whole bar, including the status-bar inset added below.
    val background = if (isTransparent) {
        Color.Transparent
    } else {
        ThemeColors.red
    }
    // Remembered so that the same interaction source is kept across recompositions instead of a
    // new one being made on every redraw.
    val mutableInteractionSource = remember { MutableInteractionSource() }

    // Order matters here. The background comes before the paddings, so it paints behind them, and
    // statusBarsPadding after the fixed 20 dp top padding adds the status-bar height on top, so
    // the logo sits below the system bar.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .padding(top = TOP_PADDING_20.dp, bottom = BOTTOM_PADDING_12.dp)
            .statusBarsPadding(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Spacer(Modifier.width(20.dp))
        Image(
            painter = painterResource(DrawableIds.topAppBarLogo),
            modifier = Modifier.width(68.dp).height(22.dp),
            contentDescription = null
        )
        if(showIndicator) {
            Image(
                painter = painterResource(DrawableIds.indicatorIcon),
                contentDescription = stringResource(id = StringResourceIds.indicatorDescription),
                modifier = Modifier
                    .padding(start = 5.dp)
                    .size(16.dp)
            )
        }

        // In a Row, fillMaxWidth takes all the width left after the logo and indicator. Aligning
        // the inner Row to CenterEnd then pins the map icon to the right edge whether or not the
        // indicator is shown.
        Box(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // Map icon aligned to the end
            Row(
                modifier = Modifier.align(Alignment.CenterEnd),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ){
            // The ripple is unbounded with a 25 dp radius, so it spreads past the icon's own size,
            // while the clickable area stays the icon's bounds.
            Image(
                painter = painterResource(DrawableIds.mapIcon),
                contentDescription = null,
                modifier = Modifier
                    .clickable(
                        interactionSource = mutableInteractionSource,
                        indication = ripple(
                            bounded = false,
                            radius = 25.dp
                        )
                    ) {
                        onMapIconClicked()
                    },
            )
            Spacer(Modifier.width(20.dp))
            }
        }
    }
}

private const val TOP_PADDING_20 = 20
private const val BOTTOM_PADDING_12 = 12
