/*
 * Draws a three-step order progress header, with a StageStepProgressBar whose step states come
 * from currInd and actualInd and a row of three labels beneath it. Every step uses one solid theme
 * colour. The second and third labels change text with isArabic, while the first never does.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.StringResourceIds
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

@Composable
fun StatusHeader(
    currInd: Int,
    actualInd: Int,
    isArabic: Boolean,
) {
    // remember keeps a single lambda across recompositions, and since the lambda ignores the step
    // index, each step gets the same brush.
    val getStatusColor: (Int) -> Brush =
        remember {
            { SolidColor(ThemeColors.orderDetailsPager) }
        }

    // For step index it, steps before currInd are selected, and every step is selected when
    // currInd equals actualInd; only step currInd is enabled, and only while it differs from
    // actualInd. Example: currInd 1 and actualInd 2 give step 0 selected, step 1 enabled and step
    // 2 neither, while currInd 2 and actualInd 2 select all three.
    StageStepProgressBar(
        stepCount = 3,
        brush = getStatusColor,
        modifier =
            Modifier.padding(horizontal = 16.dp)
                .fillMaxWidth(),
        icon = {
            Step(
                selected = currInd > it || currInd == actualInd,
                enabled = currInd == it && currInd != actualInd,
            )
        },
    )
    // The labels share the bar's 16 dp horizontal padding, and SpaceBetween spreads the three
    // texts across the same width as the steps.
    Row (
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier =
            Modifier.padding(horizontal = 16.dp)
                .fillMaxWidth(),
    ) {
        Text(
            stringResource(StringResourceIds.firstStepLabel),
            color = ThemeColors.statusLabelColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily,
        )
        Text(
            text =
                if (isArabic) {
                    stringResource(StringResourceIds.secondStepLabel)
                } else {
                    stringResource(
                        StringResourceIds.secondStepAlternativeLabel,
                    )
                },
            color = ThemeColors.statusLabelColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily,
        )
        Text(
            text =
                if (isArabic) {
                    stringResource(StringResourceIds.thirdStepLabel)
                } else {
                    stringResource(
                        StringResourceIds.thirdStepAlternativeLabel,
                    )
                },
            color = ThemeColors.statusLabelColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFonts.fontFamily,
        )
    }
}
