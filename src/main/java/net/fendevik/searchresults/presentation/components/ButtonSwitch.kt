/*
 * Draws a two-segment switch on a rounded strip that is 90% opaque. Each half is a Material button
 * whose shape, colors, elevation and font weight come from its own selection flag. The caller
 * holds the selection state and passes in both flags, and this component never changes them. A
 * click only reports through onLiftButtonClicked or onRightButtonClicked, and the look updates
 * once the caller recomposes with new flags. The two flags are read separately, so nothing here
 * keeps exactly one half selected.
 */
package net.fendevik.searchresults.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.ThemeColors.successColor
import net.fendevik.core.util.InteractionSourceImpl
import net.fendevik.featureFlags.FeatureFlags

/**
 * Both halves share backgroundColor. The strip uses it at 0.9 alpha, and each unselected half
 * draws it again at 0.6 alpha over that strip.
 */
@Composable
fun ButtonSwitch(
    leftButtonName: String,
    rightButtonName: String,
    isLeftSelected: Boolean,
    isRightSelected: Boolean,
    backgroundColor: Color,
    onLiftButtonClicked: () -> Unit,
    onRightButtonClicked: () -> Unit
) {

    // The strip has 20dp side padding and a fixed 36dp height. Its 8dp corner radius matches the
    // corners the buttons use.
    Row(
        modifier = Modifier
            .padding(start = 20.dp, top = 2.dp, end = 20.dp, bottom = 8.dp)
            .height(36.dp)
            .background(color = backgroundColor.copy(alpha = 0.9f), shape = RoundedCornerShape(8.dp)),
        horizontalArrangement = Arrangement.SpaceBetween,

        ) {


        // weight(1f) on both buttons splits the width evenly. The 2dp outer padding and 1dp inner
        // padding leave 2dp on every edge and a 2dp gap in the middle (1dp + 1dp). The interaction
        // source is remembered, so each button keeps the same instance across recompositions.
        Button(
            onClick = { onLiftButtonClicked() },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .align(Alignment.CenterVertically)
                .padding(start = 2.dp, top = 2.dp, end = 1.dp, bottom = 2.dp),
            interactionSource = remember { InteractionSourceImpl() },
            elevation = ButtonDefaults.elevation(
                defaultElevation = if (isLeftSelected) 2.dp else 0.dp,
                disabledElevation = 0.dp
            ),
            shape =
            if (isLeftSelected) {
                // A selected half is rounded on all four corners and raised by 2dp of elevation,
                // so it reads as a lifted tab over the strip.
                RoundedCornerShape(8.dp)
            } else {
                // When unselected, only the outer left corners are rounded, which leaves the inner
                // edge square against the right half.
                RoundedCornerShape(topStart = 8.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 8.dp)
            },

            colors = if (isLeftSelected) {
                // Selected content uses a transparent fill so the strip shows through. Its text
                // color is ThemeColors.selectedColor when
                // FeatureFlags.isStaticSelectedColorEnabled is on, and ThemeColors.red otherwise.
                ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = if (FeatureFlags.isStaticSelectedColorEnabled) ThemeColors.selectedColor else ThemeColors.red
                )
            } else {
                // The unselected fill is backgroundColor at 0.6 alpha, layered over the 0.9 strip,
                // with successColor text.
                ButtonDefaults.buttonColors(backgroundColor = backgroundColor.copy(alpha = 0.6f), contentColor = successColor)
            },
            contentPadding = PaddingValues(start = 8.dp, end = 8.dp),
        ) {
            // Bold text marks the selected half, and Normal weight marks the other.
            Text(
                text = leftButtonName,
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                fontSize = 14.sp,
                fontWeight = if (isLeftSelected) FontWeight.Bold else FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center,
            )
        }

        // Mirrors the left button, with the padding swapped so its 1dp side faces the middle.
        Button(
            onClick = { onRightButtonClicked() },
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .align(Alignment.CenterVertically)
                .padding(start = 1.dp, top = 2.dp, end = 2.dp, bottom = 2.dp),
            interactionSource = remember { InteractionSourceImpl() },
            elevation = ButtonDefaults.elevation(
                defaultElevation = if (isRightSelected) 2.dp else 0.dp,
                disabledElevation = 0.dp
            ),
            shape =
            if (isRightSelected) {
                RoundedCornerShape(8.dp)
            } else {
                // When unselected, only the outer right corners are rounded, so both unselected
                // halves meet flat at the centre.
                RoundedCornerShape(topStart = 0.dp, topEnd = 8.dp, bottomEnd = 8.dp, bottomStart = 0.dp)
            },
            colors = if (isRightSelected) {
                ButtonDefaults.buttonColors(
                    backgroundColor = Color.Transparent,
                    contentColor = if (FeatureFlags.isStaticSelectedColorEnabled) ThemeColors.selectedColor else ThemeColors.red
                )
            } else {
                ButtonDefaults.buttonColors(backgroundColor = backgroundColor.copy(alpha = 0.6f), contentColor = successColor)
            },
            contentPadding = PaddingValues(start = 8.dp, end = 8.dp),
        ) {
            // Same sizing and weight rule as the left label, driven by isRightSelected.
            Text(
                text = rightButtonName,
                modifier = Modifier.align(Alignment.CenterVertically),
                fontSize = 14.sp,
                fontWeight = if (isRightSelected) FontWeight.Bold else FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center,
            )
        }
    }
}
