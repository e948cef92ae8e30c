/*
 * Draws the header row of the filter panel: a tappable clear label at the start, the panel title
 * filling the middle, and a tappable close icon at the end. Both taps go straight to the caller's
 * lambdas, so resetting filters and dismissing the panel are decided outside this composable. It
 * keeps no state of its own except the remembered interaction sources that drive the press
 * ripples.
 */
package net.fendevik.searchresults.presentation.components.filters

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors

@Composable
fun FiltersTopBar(onClearClicked: () -> Unit, onCloseClicked: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each clickable gets a MutableInteractionSource kept by remember, so press state survives
        // recomposition; Color.Unspecified leaves the ripple at its default color.
        Text(
            fontFamily = currentFontFamily,
            text = stringResource(R.string.lbl_clear),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            color = AppColors.accent(),
            textAlign = TextAlign.Start,
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(bounded = true, color = Color.Unspecified),
                onClick = onClearClicked
            )
        )

        // weight(1f) makes the title take all the width left over by the clear label and the 20 dp
        // icon, which pushes the icon to the row's end even though the arrangement is Start.
        Text(
            fontFamily = currentFontFamily,
            text = stringResource(R.string.filter),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            color = AppColors.textColor(),
            textAlign = TextAlign.Start,
            modifier = Modifier.weight(1f)
        )

        // The tap area is the 20 dp icon itself, with no extra padding around it.
        Icon(
            painter = painterResource(R.drawable.ic_cancel),
            contentDescription = "Close Filter",
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(bounded = true, color = Color.Unspecified),
                    onClick = onCloseClicked
                )
                .size(20.dp),
            tint = AppColors.iconColor()
        )
    }
}
