/*
 * Shows a fixed explanatory message over a background drawable, at full width minus a 3dp inset on
 * each side. It takes no parameters, so every call renders the same string and image.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.feature.coupons.DrawableRes
import net.fendevik.feature.coupons.StringRes
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
fun ProvidersInfoBox() {
    // The background is painted with Fit, so the drawable is scaled to sit whole within the box
    // instead of being cropped.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = 3.dp,
                end = 3.dp,
            )
            .paint(
                painterResource(DrawableRes.providersInfoBackground),
                contentScale = ContentScale.Fit,
            ),
        contentAlignment = Alignment.CenterStart,
    ) {
        // align(Center) overrides the box's CenterStart alignment for the text, and the large
        // padding keeps the text away from the background's edges.
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(EvolvTheme.spacing.large),
            text = stringResource(StringRes.providersInfo),
            style = EvolvTheme.typography.paragraph.small.regular,
            color = EvolvTheme.colors.content.primary.color,
        )
    }
}
