/*
 * Reveals a reward graphic with a caption beneath it, scaling the block in over one second when
 * visible becomes true. The icon keeps the drawable's own colors, and the caption uses
 * backgroundColor. Because visible defaults to false, the block stays hidden unless the caller
 * passes true. The default empty text still places an empty Text in the column.
 */
package net.fendevik.shakewin.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.scaleIn
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.ThemeColors.backgroundColor

@Composable
fun GameRewards(
    @DrawableRes iconRes: Int,
    text: String = "",
    visible: Boolean = false
)
{
    // Only the enter transition is set, so hiding uses AnimatedVisibility's default exit.
    AnimatedVisibility(
        visible= visible,
        enter = scaleIn(animationSpec = tween(1000))
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The padding sits outside the fixed 200×140 dp size, so the icon takes 244 dp
            // vertically (100 + 140 + 4). With the column's 18 dp top padding, the graphic starts
            // 118 dp below the column's top. Color.Unspecified turns tinting off, so the
            // drawable's own colors show.
            Icon(
                painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 100.dp, bottom = 4.dp)
                    .size(width = 200.dp, height = 140.dp),
                tint = Color.Unspecified
            )
            Text(
                color = backgroundColor,
                text = text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                modifier = Modifier.padding(bottom = 4.dp),
                textAlign = TextAlign.Center,
            )
        }
    }
}
