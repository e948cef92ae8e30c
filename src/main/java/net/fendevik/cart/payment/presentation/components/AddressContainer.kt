/*
 * Draws a bordered, rounded card with an icon, an optional name line and an address of at most two
 * lines, plus a location action at the right end when a callback is given. The whole card is the
 * click target. The one nullable callback decides three things: what a tap does, which ripple
 * colour is used, and whether the action label and icon are drawn. The info row and the action row
 * are both children of the same Box, so they overlap rather than splitting the width.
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
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * iconRes goes straight to painterResource, so it must be a drawable resource id. Passing a null
 * onChangeClick gives a card with no action label and an inactive ripple colour.
 */
@Composable
public fun AddressContainer(
    name: String,
    address: String = "12 Sample Street, Example City",
    iconRes: Int,
    onChangeClick: (() -> Unit)? = null
) {
    // The click handler invokes the callback through a safe call, so with no callback a tap only
    // shows the ripple. The interaction source is remembered so it is kept across recompositions.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(0.5.dp, AppColors.borderColor(), RoundedCornerShape(8.dp))
            .background(Color.h())
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                // The ripple colour differs when there is no click action
                indication = rememberRipple(
                    bounded = true,
                    color = if (onChangeClick == null) AppColors.inactiveRippleColor() else Color.Unspecified
                ),
                onClick = { onChangeClick?.invoke() }
            )
    ) {
        // fillMaxSize makes this row span the whole card. Its 12dp horizontal and 7dp vertical
        // padding insets the icon and text from the border.
        Row(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 7.dp)
                .align(Alignment.CenterStart)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .height(18.dp)
                    .width(18.dp)
                    .align(Alignment.CenterVertically),
                tint = AppColors.contentColor
            )
            Spacer(modifier = Modifier.width(10.dp))
            Column {
                // An empty or whitespace-only name is skipped entirely, which leaves the address
                // as the only text line.
                if (name.isNotBlank()) {
                    Text(
                        text = name,
                        color = AppColors.contentColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.i(),
                        fontFamily = AppFonts.fontFamily
                    )
                }
                // maxLines = 2 caps the address at two lines, and the overflow setting decides how
                // any remaining text is cut off.
                Text(
                    text = address,
                    color = AppColors.contentColor,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,
                    overflow = TextOverflow.c(),
                    maxLines = 2
                )
            }
        }
        // This uses the same null check as the ripple colour, so the action row appears only when
        // there is something to invoke.
        if (onChangeClick != null) {
            // Because it is drawn after the info row in the same Box, this row sits over the
            // card's right end instead of reserving its own space. A long address can therefore
            // run beneath it.
            Row(
                modifier = Modifier
                    .padding(horizontal = 12.dp)
                    .align(Alignment.CenterEnd),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.lbl_go_to_location),
                    style = TextStyle(
                        color = AppColors.actionColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Light,
                        fontFamily = AppFonts.fontFamily,
                        lineHeight = 16.sp
                    )
                )
                // The icon has no content description because the label text beside it already
                // carries the meaning.
                Icon(
                    painter = painterResource(R.drawable.ic_current_location),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.actionColor
                )
            }
        }
    }
}
