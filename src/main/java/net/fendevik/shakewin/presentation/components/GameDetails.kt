/*
 * Shows a header block with a bold title, a centered subtitle and an icon carrying the shake
 * modifier, all drawn in backgroundColor. The block sits inside AnimatedVisibility, so switching
 * visible to false fades the whole block out over 500 ms. Only the exit is customised; entering
 * uses AnimatedVisibility's default transition.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.core.theme.ThemeColors.backgroundColor
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.util.shake

@Composable
fun GameDetails(
    visible: Boolean,
    title: String,
    subTitle: String
)
{
    // The content stays composed while the 500 ms fade runs and leaves composition only when the
    // fade completes.
    AnimatedVisibility(
        visible = visible,
        exit = fadeOut(animationSpec = tween(500))
    )
    {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Fixed gaps stack up to 30 dp above the title, 8 dp above the subtitle and 40 dp
            // above the icon, so the icon starts 78 dp plus both text heights below the block's
            // top.
            Spacer(modifier = Modifier.height(30.dp))
            Text(
                color = backgroundColor,
                text = title,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = currentFontFamily
            )
            // Only the subtitle sets centered text alignment, so a subtitle that wraps keeps each
            // line centered.
            Text(
                text = subTitle,
                color = backgroundColor,
                fontSize = 16.sp,
                modifier = Modifier.padding(top = 8.dp),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(40.dp))
            // A null contentDescription makes accessibility services treat this icon as
            // decorative.
            Icon(
                painterResource(DrawableIds.gameDetailsIcon),
                contentDescription = null,
                modifier = Modifier.shake(),
                tint = backgroundColor
            )
        }
    }
}
