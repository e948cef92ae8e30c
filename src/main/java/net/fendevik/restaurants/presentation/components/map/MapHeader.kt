/*
 * Draws a white header bar for a location-picking map, with a centered title and a cancel icon
 * that calls the caller's onDismiss when tapped. The title takes whatever width the icon leaves,
 * and its start padding roughly balances the icon's width so the text sits near the bar's center.
 */
package net.fendevik.restaurants.presentation.components.map

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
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
import net.fendevik.core.theme.AppFonts

@Composable
fun MapHeader(onDismiss: () -> Unit) {

    Column(
        verticalArrangement = Arrangement.Top
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
            verticalAlignment = Alignment.CenterVertically
        ) {

            // weight(1f) gives the title all width left after the icon, which takes 56dp (18 + 20
            // + 18). On a bar of width W, the text area spans 52dp to W − 56dp, so its centered
            // text lands at W/2 − 2dp.
            Text(
                text = stringResource(id = R.string.choose_location),
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 52.dp),
                color  = AppColors.title(),
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center
            )

            // Remembering the source keeps one instance across recompositions, so clickable keeps
            // tracking the same press state.
            @Suppress("COMPOSE_APPLIER_CALL_MISMATCH") val interactionSource =
                remember { MutableInteractionSource() }
            // Because padding comes before clickable, only the 20dp icon box reacts to taps. The
            // unbounded 25dp ripple still spreads past that box into the padding.
            Icon(
                painter = painterResource(id = R.drawable.ic_cancel),
                contentDescription = stringResource(id = R.string.cancel),
                modifier = Modifier
                    .padding(18.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = rememberRipple(bounded = false, radius = 25.dp),
                        onClick = { onDismiss.invoke() }
                    )
                    .size(20.dp),
                tint = AppColors.iconTint()
            )
        }
    }

}
