/*
 * Builds the instructions sheet: a full-width box with the sheet background and a centred column.
 * The column shows a title, a subtitle, a fixed-size image, a headline and then two optional
 * parts. The first optional part is a pill-shaped free-trial button whose visibility the caller
 * controls through isVisible and whose tap calls onTryFreeTrialClick. The second is a play-count
 * line that appears only when playCount is non-null. Both optional parts fade in through
 * AnimatedVisibility. The caller owns all of this state, so the composable only reflects what it
 * is passed.
 */
package net.fendevik.shakewin.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors

/**
 * Leaving playCount at its default of null keeps the count line hidden. isVisible controls only
 * the free-trial button.
 */
@Composable
fun ShakeWinGameInstructionsBottomSheet(
    playCount: Int? = null,
    isVisible: Boolean,
    onTryFreeTrialClick: () -> Unit
) {
    // Box draws its children on top of each other at their own alignments instead of placing them
    // one after another.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.sheetBackground()),
        contentAlignment = Alignment.TopStart
    ) {
        Spacer(
            modifier = Modifier.size(24.dp)
        )

        // align(TopCenter) overrides the Box's TopStart default for this column. The 80dp top and
        // 100dp bottom padding leave empty space above the title and below the last line.
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, top = 80.dp, bottom = 100.dp)
                .align(Alignment.TopCenter),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 12.dp),
                text = stringResource(id = StringResourceIds.shakeWinInstructionsTitle),
                fontSize = 35.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                color = Color.White,
                fontFamily = currentFontFamily
            )

            Text(
                modifier = Modifier.padding(top = 8.dp),
                text = stringResource(id = StringResourceIds.shakeWinInstructionsSubtitle),
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
                color = Color.White,
                fontFamily = currentFontFamily
            )

            // The image keeps a fixed 350x250dp size whatever the screen width. A null
            // contentDescription makes accessibility services skip it.
            Image(
                modifier = Modifier.size(
                    width = 350.dp,
                    height = 250.dp
                ),
                painter = painterResource(id = DrawableIds.shakeWinInstructionsImage),
                contentDescription = null
            )

            Text(
                modifier = Modifier.padding(bottom = 12.dp),
                text = stringResource(id = StringResourceIds.shakeWinInstructionsHeadline),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                color = Color.White,
                fontFamily = currentFontFamily
            )

            // The button fades in when isVisible turns true. Only enter is set here, so hiding the
            // button uses AnimatedVisibility's default exit.
            AnimatedVisibility(
                visible = isVisible,
                enter = fadeIn()
            ) {
                // Modifiers apply in order. The rounded background covers the whole pill, then
                // 14dp by 10dp padding is added, then clickable. The tap target is therefore the
                // area inside that padding.
                Text(
                    modifier = Modifier
                        .background(
                            ThemeColors.buttonBackground,
                            shape = RoundedCornerShape(30.dp)
                        )
                        .padding(horizontal = 14.dp, vertical = 10.dp)
                        .clickable { onTryFreeTrialClick() },
                    text = stringResource(id = StringResourceIds.tryFreeTrial),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    fontFamily = currentFontFamily
                )
            }

            // The count line appears only when a count was passed.
            AnimatedVisibility(
                visible = playCount != null,
                enter = fadeIn()
            ) {
                // playCount.toString() turns a value such as 3 into "3", which is passed as the
                // format argument of the playCountMessage resource.
                Text(
                    modifier = Modifier.padding(top = 18.dp),
                    text = stringResource(id = StringResourceIds.playCountMessage, playCount.toString()),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    color = Color.White,
                    fontFamily = currentFontFamily
                )
            }
        }
    }
}
