/*
 * Draws a white card with a thin rounded border. It shows an icon beside an optional bold name and
 * an address of up to two lines. An action label with its icon is pinned to the right edge only
 * when a click handler is given. The whole card is clickable in both cases; without a handler a
 * tap shows the ripple and calls nothing. Colours come from ThemeColors, and the font is read from
 * getCurrentFontFamily on each recomposition.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun AddressContainer(
    name: String,
    address: String = "123 Example Street, Sample City",
    iconId: Int,
    onClick: (() -> Unit)? = null

) {
    // Box stacks the content row and the action row on top of each other, so their horizontal
    // placement comes only from their CenterStart and CenterEnd alignment. The interaction source
    // is remembered so it survives recompositions. The ripple takes rippleColor when onClick is
    // null and Color.Unspecified otherwise, which lets the ripple use its default colour.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                0.5.dp,
                ThemeColors.errorColor,
                RoundedCornerShape(8.dp)
            )
            .background(Color.White)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(
                    bounded = true,
                    color = if (onClick == null) ThemeColors.rippleColor else Color.Unspecified
                ),
                onClick = { onClick?.invoke() }
            )
    ) {
        // The 12 by 7 dp padding sets the card's inner inset. fillMaxHeight with CenterVertically
        // keeps the icon level with the text whether the address takes one line or two.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 7.dp)
                .align(Alignment.CenterStart)
                .fillMaxHeight(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The null contentDescription marks the icon as decorative, and iconId must name a
            // resource that painterResource can load.
            Icon(
                painter = painterResource(iconId),
                contentDescription = null,
                modifier = Modifier
                    .height(18.dp)
                    .width(18.dp)
                    .align(Alignment.CenterVertically),
                tint = ThemeColors.surfaceDark,
            )
            Spacer(Modifier.width(10.dp))
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A blank name, whether empty or only whitespace, is skipped entirely, so the
                // address moves up to the top of the column instead of leaving an empty line.
                if (name.isNotBlank()) {
                    Text(
                        text = name,
                        color = ThemeColors.surfaceDark,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = getCurrentFontFamily()
                    )
                }
                // The address is cut at two lines, and an ellipsis ends the second line if the
                // text is longer.
                Text(
                    text = address,
                    color = ThemeColors.surfaceDark,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = getCurrentFontFamily(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )

            }
        }

        // Without a handler there is no action label, so the card reads as display-only even
        // though it still shows a ripple.
        if (onClick != null) {
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.address_action),
                    style = TextStyle(
                        color = ThemeColors.linkColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = getCurrentFontFamily(),
                        lineHeight = 16.sp
                    )
                )
                // The arrow is tinted with linkColor, the same colour as the label before it, so
                // the two read as one link.
                Icon(
                    painter = painterResource(R.drawable.ic_address_action),
                    contentDescription = null,
                    modifier = Modifier
                        .size(20.dp),
                    tint = ThemeColors.linkColor,
                )

            }
        }
    }

}
