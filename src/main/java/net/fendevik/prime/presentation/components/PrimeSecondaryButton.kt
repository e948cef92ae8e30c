/*
 * Draws a full-width outlined row that acts as a single tap target, with the title at the start
 * and a tinted arrow at the end. A tap anywhere on the row calls onClick. It holds no state and is
 * rebuilt from its two parameters on each recomposition.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

/**
 * A secondary action button with arrow icon.
 *
 * Layout: [Title text] [Arrow icon]
 */
@Composable
fun PrimeSecondaryButton(
    title: String,
    onClick: () -> Unit,
) {
    // Modifier order matters here. The border draws the 1.dp outline in an 8.dp rounded shape, and
    // clip then bounds the clickable's press indication to that same shape, so the ripple stays
    // inside the corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = AppColors.Neutral,
                shape = RoundedCornerShape(8.dp),
            )
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // Padding of 14.dp on every side insets the title from the border.
        Text(
            text = title,
            modifier = Modifier.padding(14.dp),
            style = TextStyle(
                color = AppColors.White,
                fontSize = 13.sp,
                fontWeight = FontWeight(400),
                fontFamily = AppFonts.fontFamily,
            ),
        )
        // SpaceBetween pushes the arrow to the row's end, so its 18.dp end padding is its only gap
        // from the right border. The 14.dp top and bottom padding match the title's inset.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow),
            contentDescription = "",
            modifier = Modifier
                .padding(top = 14.dp, end = 18.dp, bottom = 14.dp)
                .size(24.dp),
            colorFilter = ColorFilter.tint(AppColors.PrimaryColor),
        )
    }
}
