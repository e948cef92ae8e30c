/*
 * Shows a modal game-over dialog with an image, a title and message, a progress bar of the steps
 * reached, and a single action button. The caller supplies currentStep for the progress bar and an
 * onDismiss callback. onDismiss runs both when the dialog is dismissed from outside and when the
 * button is pressed. The popup keeps no visibility state of its own, so it stays on screen until
 * the caller stops composing it.
 */
package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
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
import androidx.compose.ui.window.Dialog
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors

@Composable
fun GameOverPopup(currentStep : Int, onDismiss: () -> Unit) {
    // Back presses and taps outside the dialog go to onDismiss. The dialog does not close itself;
    // it disappears only when the caller recomposes without this popup.
    Dialog(onDismissRequest = onDismiss) {
        // The surface is transparent so that only the column's rounded white background shows,
        // which keeps the visible corners rounded.
        Surface(
            color = Color.Transparent
        ) {
            Column (
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White, RoundedCornerShape(12.dp))
                    .padding(10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier
                    .height(10.dp))

                // A null contentDescription marks the image as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = DrawableIds.gameOverImage),
                    contentDescription = null,
                    modifier = Modifier
                        .width(100.dp)
                        .height(95.dp)
                    )
                Spacer(modifier = Modifier
                    .height(10.dp))
                Text(
                    text = stringResource(StringResourceIds.gameOverTitle),
                    color = ThemeColors.surfaceDark,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily
                )
                // Color.Unspecified leaves the message color to the text style and the surrounding
                // content color instead of a fixed theme value.
                Text(
                    text = stringResource(StringResourceIds.gameOverMessage),
                    color = Color.Unspecified,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    fontFamily = currentFontFamily

                )
                Spacer(modifier = Modifier
                    .height(10.dp))
                // currentStep is passed unchanged as the completed count against a fixed total of
                // 12. The same icon resource is given for both logo parameters.
                StepsProgressBar(
                    completedSteps = currentStep,
                    totalSteps = 12,
                    width = 10.dp,
                    firstLogoRes = DrawableIds.progressStepIcon,
                    secondLogoRes = DrawableIds.progressStepIcon,
                    modifier = Modifier.padding(start = 5.dp, end = 5.dp)
                )
                Spacer(modifier = Modifier
                    .height(20.dp))

                // The button reuses onDismiss, so pressing it and dismissing the dialog from
                // outside lead to the same caller action.
                SecondaryButton(title = stringResource(StringResourceIds.gameOverAction), contentPadding = PaddingValues(start = 5.dp, end = 5.dp) ,  onClick = onDismiss)
                Spacer(modifier = Modifier
                    .height(15.dp))
            }
        }

    }
}
