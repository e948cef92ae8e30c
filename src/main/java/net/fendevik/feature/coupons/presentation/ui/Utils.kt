/*
 * Provides two stateless Compose helpers for the coupon screens: a validation row that shows an
 * icon and a message only when asked to, and a themed color set built from
 * OutlinedTextFieldDefaults. Callers pass the visibility flag and message text on each
 * recomposition.
 */
package net.fendevik.feature.coupons.presentation.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.coupons.presentation.ui.earnpoint.theme.EarnPointColors
import net.fendevik.feature.coupons.DrawableRes

@Composable
fun ValidationMassage(
    isVisible:Boolean,
    title:String,
    modifier:Modifier = Modifier
){
    // When isVisible is false nothing is emitted, so the row takes no space rather than leaving an
    // empty gap.
    if (isVisible) {
        Row(
            modifier = modifier.padding(0.dp, EvolvTheme.spacing.xSmall, 0.dp, EvolvTheme.spacing.xSmall),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            // The null contentDescription makes accessibility services skip the icon, leaving the
            // message text to carry the meaning. Its CenterVertically alignment overrides the
            // Row's Top alignment for the icon alone.
            Icon(
                painterResource(DrawableRes.couponIcon11),
                contentDescription = null,
                modifier = Modifier.padding(
                    EvolvTheme.spacing.xSmall, 0.dp,
                    EvolvTheme.spacing.xSmall, 0.dp
                ).size(EvolvTheme.iconSizes.large)
                    .align(Alignment.CenterVertically),
                tint = EarnPointColors.earnPointColor10
            )
            Text(
                title,
                color = EarnPointColors.earnPointColor10,
                style = EvolvTheme.typography.paragraph.small.regular,
            )
        }
    }
}
@Composable
fun fendevikTextFieldColors(): TextFieldColors {
    // Slots not set here, such as error and cursor colors, keep their OutlinedTextFieldDefaults
    // values. Focused and unfocused borders share the base color, so focus does not change the
    // outline.
    return OutlinedTextFieldDefaults.colors(
        unfocusedTextColor = EvolvTheme.colors.content.primary.color,
        focusedTextColor = EvolvTheme.colors.content.primary.color,
        disabledTextColor = EvolvTheme.colors.content.primary.color,
        unfocusedBorderColor = EvolvTheme.colors.border.base,
        unfocusedContainerColor = EvolvTheme.colors.bg.primary.color,
        focusedBorderColor = EvolvTheme.colors.border.base

    )
}
