package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import net.fendevik.R
import net.fendevik.core.basecomponents.ButtonComponents
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

/**
 * Shows a reward dialog. onDismiss serves both the dialog's own dismiss request and the close
 * button, so when isButtonHidden is true, only the dialog's dismiss request can close it.
 */
@Composable
fun RewardedGiftPopup(
    reward: String,
    rewardImage: String,
    step: Int,
    description: String,
    isButtonHidden: Boolean,
    onDismiss: () -> Unit
) {
    Dialog(onDismissRequest = onDismiss) {
        // The surface is transparent, so the rounded white column background is the only visible
        // card.
        Surface(color = Color.Transparent) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = Color.White, shape = RoundedCornerShape(12.dp))
                    .padding(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(5.dp))
                Text(
                    text = reward,
                    color = ThemeColors.surfaceDark,
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = description,
                    color = ThemeColors.surfaceDark,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = currentFontFamily,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                // When the image fails to load, the local error drawable is shown at the same
                // 150.dp size.
                AsyncImage(
                    model = rewardImage,
                    contentDescription = "",
                    modifier = Modifier.size(150.dp),
                    error = painterResource(id = R.drawable.reward_image_error),
                    contentScale = ContentScale.Fit
                )
                Spacer(modifier = Modifier.height(5.dp))
                // step is passed unchecked against a fixed total of 12. Active and inactive use
                // the same drawable, so any difference between them comes from stepsProgressBar.
                StepsProgressBar(
                    completedSteps = step,
                    totalSteps = 12,
                    width = 10.dp,
                    firstLogoRes = R.drawable.step_icon,
                    secondLogoRes = R.drawable.step_icon,
                    modifier = Modifier.padding(start = 5.dp, end = 5.dp)
                )
                Spacer(modifier = Modifier.height(20.dp))
                // Forces right-to-left for this icon only, so it ignores the device locale while
                // the rest of the dialog keeps its direction.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                    Icon(
                        painter = painterResource(id = R.drawable.enter_direction),
                        contentDescription = ""
                    )
                }

                Spacer(modifier = Modifier.height(20.dp))
                // Hiding the button also drops its 15.dp bottom spacer.
                if (!isButtonHidden) {
                    ButtonComponents.SecondaryButton(
                        text = stringResource(R.string.close),
                        contentPadding = PaddingValues(start = 5.dp, end = 5.dp),
                        onClick = { onDismiss() }
                    )
                    Spacer(modifier = Modifier.height(15.dp))
                }
            }
        }
    }
}
