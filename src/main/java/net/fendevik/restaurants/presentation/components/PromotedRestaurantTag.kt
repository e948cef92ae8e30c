/*
 * Draws a small fixed-look badge for promoted restaurants: a white-tinted icon and a label on a
 * rounded PromotedTag background. It takes no parameters, so every call site shows the same badge.
 * Both the icon's content description and the label come from the same string resource.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.R
import net.fendevik.core.theme.AppColors

@Composable
internal fun PromotedRestaurantTag() {
    // The height is fixed at 18dp, but the width is only a minimum of 62dp, so a longer translated
    // label widens the badge. When the content is narrower than that, SpaceEvenly shares the spare
    // width among the children.
    Row(
        modifier = Modifier
            .widthIn(min = 62.dp)
            .height(18.dp)
            .background(
                color = AppColors.PromotedTag(),
                shape = RoundedCornerShape(4.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Together with the closing spacer, this keeps at least 4dp between the content and each
        // rounded edge.
        Spacer(modifier = Modifier.width(4.dp))
        Image(
            painter = painterResource(id = R.drawable.ic_promoted), contentDescription = stringResource(
                id = R.string.lbl_promoted
            ),
            modifier = Modifier
                .width(11.dp)
                .height(14.dp),
            colorFilter = ColorFilter.tint(AppColors.WhiteOnly())
        )
        // A null fontFamily leaves the font to the inherited text style, unlike OrderTypeItem,
        // which sets AppFonts.fontFamily.
        Text(
            text = stringResource(id = R.string.lbl_promoted),
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
            color = AppColors.WhiteOnly(),
            fontFamily = null,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
        Spacer(modifier = Modifier.width(4.dp))
    }
}
