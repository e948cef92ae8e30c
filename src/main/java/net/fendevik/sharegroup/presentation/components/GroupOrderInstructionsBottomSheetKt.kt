/*
 * Builds the body of a bottom sheet: a header row with an icon and title, a short description, a
 * numbered list of steps, and a share button at the bottom. The steps come from a string-array
 * resource read through the current Android Context. Each step gets a circular badge showing its
 * position, and a thin vertical line joins it to the next step. The sheet keeps no state of its
 * own, and its only output is the onShareClick callback, which runs when the button is pressed.
 */
package net.fendevik.sharegroup.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.LayoutIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

@Composable
fun GroupOrderInstructionsBottomSheet(
    onShareClick: () -> Unit,
) {
    // The array is read straight from Resources, not through a Compose resource helper, so it is
    // read again on every recomposition. An empty array shows no steps and no connector lines,
    // leaving only the spacing around them.
    val strings = LocalContext.current.resources.getStringArray(LayoutIds.groupOrderInstructionsSteps)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(ThemeColors.cardBackground)
            .padding(20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The row centres the 25dp icon vertically against the title text, and a 10dp spacer sits
        // between them.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(DrawableIds.groupOrderInstructionsIcon),
                contentDescription = null,
                modifier = Modifier.size(25.dp),
                tint = ThemeColors.surfaceDark,
            )

            Spacer(modifier = Modifier.width(10.dp))

            Text(
                text = stringResource(StringResourceIds.groupOrderInstructionsTitle),
                fontSize = 18.sp,
                fontWeight = FontWeight.Normal,
                color = ThemeColors.surfaceDark,
                fontFamily = AppFonts.fontFamily,
                lineHeight = 16.sp
            )
        }

        Spacer(modifier = Modifier.height(5.dp))

        Text(
            text = stringResource(StringResourceIds.groupOrderInstructionsDescription),
            fontSize = 13.sp,
            fontWeight = FontWeight.Normal,
            color = ThemeColors.onPrimary,
            fontFamily = AppFonts.fontFamily,
            lineHeight = 16.sp
        )

        // This 40dp gap separates the description from the first numbered step.
        Spacer(modifier = Modifier.height(40.dp))

        // The index starts at 0 while the badge shows index + 1, so the third array entry is
        // labelled "3".
        strings.forEachIndexed { index, value ->
            Row {
                // The badge is a fixed 20dp circle. TextAlign.Center centres the number only
                // horizontally, and the text colour matches the sheet background, so the number
                // reads as a cut-out of the badge.
                Text(
                    text = (index + 1).toString(),
                    modifier = Modifier
                        .size(20.dp)
                        .background(ThemeColors.badgeBackground, CircleShape),
                    color = ThemeColors.cardBackground,
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(modifier = Modifier.width(10.dp))

                Text(
                    text = value,
                    color = ThemeColors.surfaceDark,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AppFonts.fontFamily,

                    )
            }

            // Vertical connector line between consecutive steps
            if (index != strings.size - 1) {
                // The 10dp start padding places the 1dp line at the horizontal centre of the 20dp
                // badge above it. With four steps, lines are drawn after indices 0, 1 and 2 but
                // not after index 3.
                Spacer(
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .height(36.dp)
                        .width(1.dp)
                        .background(ThemeColors.separatorColor)
                )
            }
        }

        // This fixed 90dp gap holds the button well below the last step, whatever the number of
        // steps.
        Spacer(modifier = Modifier.height(90.dp))

        // The button's start and end padding are set to zero, so the button relies on the column's
        // own 20dp inset. Its click simply forwards to onShareClick.
        PrimaryButton(
            title = stringResource(StringResourceIds.groupOrderInstructionsShareButton),
            onClick = { onShareClick() },
            padding = PaddingValues(start = 0.dp, end = 0.dp),
        )

        Spacer(modifier = Modifier.height(10.dp))
    }
}
