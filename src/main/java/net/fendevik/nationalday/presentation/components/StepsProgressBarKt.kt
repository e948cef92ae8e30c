/*
 * Draws a horizontal step progress bar with two logo images over it and three text labels beneath.
 * A Column stacks two full-width Boxes with a small gap between them. The first Box holds a
 * LinearProgressIndicator whose fill is completedSteps divided by totalSteps; the two images are
 * declared after it, so they draw on top. The second Box holds the labels, each a fixed number
 * string followed by a string resource.
 */
package net.fendevik.nationalday.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

/**
 * Only completedSteps and totalSteps set the filled fraction; the other parameters choose colors,
 * bar thickness and images. For example, 3 completed of 12 gives 0.25, filling a quarter of the
 * track. With totalSteps zero, the Float division yields NaN or infinity, which is passed to the
 * indicator unchanged.
 */
@Composable
fun StepsProgressBar(
    completedSteps: Int,
    totalSteps: Int,
    trackColor: Color = ThemeColors.red,
    progressColor: Color = ThemeColors.errorColor,
    width: Dp,
    @DrawableRes firstLogoRes: Int,
    @DrawableRes secondLogoRes: Int,
    modifier: Modifier = Modifier,
) {
    // Built on a fresh Modifier, so the caller's modifier does not reach this Column; it is
    // applied separately to each of the two inner Boxes instead.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Progress bar with logos overlapping
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // Linear progress bar with rounded corners; `width` sets its height
            LinearProgressIndicator(
                progress = completedSteps.toFloat() / totalSteps.toFloat(),
                modifier = Modifier
                    .height(width)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp)),
                color = progressColor,
                backgroundColor = trackColor,
            )

            // Logo in the center of the progress bar
            Image(
                painter = painterResource(firstLogoRes),
                contentDescription = "Dashly logo",
                modifier = Modifier
                    .width(35.dp)
                    .height(35.dp)
                    .align(Alignment.Center),
            )

            // Logo at the end of the progress bar
            Image(
                painter = painterResource(secondLogoRes),
                contentDescription = "Dashly logo",
                modifier = Modifier
                    .width(35.dp)
                    .height(35.dp)
                    .align(Alignment.CenterEnd),
            )
        }

        // Keeps a 3dp gap between the bar row and the label row.
        Spacer(modifier = Modifier.height(3.dp))

        // Step labels below the bar
        Box(
            modifier = modifier.fillMaxWidth()
        ) {
            // Start label (aligned start)
            Text(
                text = buildAnnotatedString {
                    // A ParagraphStyle span becomes its own paragraph, so the number is laid out
                    // on a line above the appended label text.
                    withStyle(style = ParagraphStyle(textAlign = TextAlign.Start)) {
                        // Fixed string; none of the label numbers follow completedSteps or
                        // totalSteps.
                        append("0")
                    }
                    // Appended outside the styled span, so it forms a separate paragraph with
                    // default alignment, while the Text's align modifier still places the whole
                    // block at the start.
                    append(stringResource(StringResourceIds.startStepLabel))
                },
                modifier = Modifier.align(Alignment.CenterStart),
                color = ThemeColors.surfaceDark,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = getCurrentFontFamily(),
            )

            // Middle label (aligned center)
            Text(
                text = buildAnnotatedString {
                    // Same two-paragraph layout as the start label, centered under the middle
                    // logo.
                    withStyle(style = ParagraphStyle(textAlign = TextAlign.Center)) {
                        append("12/6")
                    }
                    append(stringResource(StringResourceIds.middleStepLabel))
                },
                modifier = Modifier.align(Alignment.Center),
                color = ThemeColors.surfaceDark,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = getCurrentFontFamily(),
            )

            // End label (aligned end)
            Text(
                text = buildAnnotatedString {
                    // The right-aligned number and end label sit under the logo placed at
                    // Alignment.CenterEnd.
                    withStyle(style = ParagraphStyle(textAlign = TextAlign.End)) {
                        append("12/12")
                    }
                    append(stringResource(StringResourceIds.endStepLabel))
                },
                modifier = Modifier.align(Alignment.CenterEnd),
                color = ThemeColors.surfaceDark,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = getCurrentFontFamily(),
            )
        }
    }
}
