/*
 * Builds a full-width header row with three parts: a tappable red text at the start, a title that
 * fills the middle, and a 20dp tappable icon at the end. The caller supplies both actions as
 * lambdas. The row holds no state of its own and only forwards taps to onClearClicked and
 * onCloseClicked. Both visible labels come from string resources, so their wording follows the
 * app's localized resources.
 */
package net.fendevik.searchresults.presentation.components.filters

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun FiltersTopBar(onClearClicked:()-> Unit, onCloseClicked:()-> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Each clickable element gets its own remembered MutableInteractionSource. This keeps
        // press and ripple state stable across recompositions, so the two tap targets show ripples
        // independently. Bounded ripples stay within each element's own bounds.
        Text(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = rememberRipple(bounded = true),
                onClick = onClearClicked,
            ),
            text = stringResource(StringResourceIds.clearFilter),
            color = ThemeColors.red,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = getCurrentFontFamily(),
            textAlign = TextAlign.Start,
        )
        // weight(1f) lets the title take all the width left between the clear text and the icon,
        // which pushes the icon to the row's end. Without it, the icon would sit directly after
        // the title.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(StringResourceIds.filters),
            color = ThemeColors.surfaceDark,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = getCurrentFontFamily(),
            textAlign = TextAlign.Start,
        )

        // clickable comes before size in the chain, so the tap area and ripple match the icon's
        // 20dp square.
        Icon(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = true),
                    onClick = onCloseClicked,
                )
                .size(20.dp),
            painter = painterResource(DrawableIds.closeIcon),
            contentDescription = "Close Filter",
            tint = ThemeColors.infoColor,
        )
    }
}
