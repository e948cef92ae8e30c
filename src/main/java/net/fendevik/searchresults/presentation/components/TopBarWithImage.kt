/*
 * Draws a white header whose layout follows isCollapsed. When collapsed it is 56dp tall with the
 * subtitle centred on one line. When expanded it is 115dp tall with a full-width banner image and
 * the subtitle in larger type at the bottom-left. The centred subtitle and the banner fade in and
 * out through AnimatedVisibility, while the box height and the bottom-left subtitle switch at once
 * with the flag. A back icon, drawn last, sits above both layouts and calls navigateUp on the
 * given navigator.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun TopBarWithImage(
    navigator: DestinationsNavigator,
    title: String = "",
    subtitle: String = "",
    isCollapsed: Boolean
) {
    // The 115dp expanded height equals the banner's height, so the banner fills the box exactly;
    // 56dp is left for one line of 14sp text.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .height(if (isCollapsed) 56.dp else 115.dp)
                .background(Color.White),
        contentAlignment = Alignment.TopStart,
    ) {

        AnimatedVisibility(
            visible = isCollapsed,
            modifier =
                Modifier
                    .align(Alignment.Center),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // maxLines = 1 keeps the subtitle from wrapping past the 56dp collapsed bar.
            Text(
                modifier =
                    Modifier
                        .align(
                            Alignment.Center,
                        ).padding(top = 4.dp, end = 4.dp)
                        .fillMaxWidth(),
                text = subtitle,
                color = AppColors.textColor(),
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = AppFonts.fontFamily,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )
        }
        AnimatedVisibility(
            visible = !isCollapsed,
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Image(
                modifier = Modifier.align(Alignment.Center).fillMaxWidth().height(115.dp),

                painter = painterResource(R.drawable.ic_loyalty_banner,
                ),
                contentDescription = "",
                contentScale = ContentScale.Fit,
            )
        }

        // A plain if is used here rather than AnimatedVisibility, so this larger subtitle appears
        // and vanishes without a fade, at the same moment the height changes.
        if(!isCollapsed){
            Text(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 10.dp, bottom = 10.dp),
                text = subtitle,
                color = AppColors.textColor(),
                fontSize = 20.sp,
                fontWeight = FontWeight.W600,
                fontFamily = AppFonts.fontFamily,
            )
        }

        // Declared after the other children so the Box draws it on top of the banner. When
        // collapsed it is vertically centred at the start edge; when expanded it sits 15dp below
        // the top, over the banner.
        Image(
            modifier =
                Modifier
                    .align(if (isCollapsed) Alignment.CenterStart else Alignment.TopStart)
                    .padding(
                        start = 10.dp, end = 20.dp,
                        top = (if(isCollapsed) 0.dp else 15.dp)
                    )
                    .width(32.dp)
                    .height(22.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = false, radius = 25.dp),
                        onClick = { navigator.navigateUp() },
                    ),
            painter = painterResource(R.drawable.ic_back_v2),
            contentDescription = null,
            contentScale = ContentScale.Fit,
        )
    }

}
