/*
 * Builds the body of the prime onboarding sheet as one centered column with fixed-height spacers
 * between its parts. From top to bottom it shows a short colored bar, a looping Lottie animation
 * with a circular image layered over its center, the title, a description and a subscribe button.
 * The only input it acts on is the button tap, which goes straight to the caller's onClick. The
 * sheet keeps no state of its own apart from the animation composition and its progress, both held
 * by Lottie's remember helpers.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import net.fendevik.R
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily

@Composable
fun PrimeOnboardingSheetContent(
    title: String = stringResource(R.string.subscribe_to_prime_title),
    onClick: () -> Unit,
) {
    // The composition loads from the raw resource without blocking, so it stays null until loading
    // finishes and the animation area draws nothing until then.
    val lottieComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.prime_onboarding_animation))
    // With Int.MAX_VALUE iterations Lottie repeats the animation forever, so progress keeps
    // cycling from 0 to 1 for as long as the sheet is shown.
    val progress by animateLottieCompositionAsState(lottieComposition, iterations = Int.MAX_VALUE)
    Column(
        modifier = Modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(12.dp))

        // A Spacer with a background draws a solid bar of 37 by 3 dp in the info color near the
        // top edge.
        Spacer(
            modifier = Modifier
                .height(3.dp)
                .width(37.dp)
                .background(ThemeColors.infoColor)
        )

        Spacer(modifier = Modifier.height(28.dp))


        // Children of the Box are stacked, so the image is drawn over the 176 dp animation rather
        // than beside it.
        Box(
            modifier = Modifier
                .size(176.dp)
        ) {
            LottieAnimation(
                composition = lottieComposition,
                progress = { progress },
                modifier = Modifier.fillMaxSize()
            )

            // Modifier order matters here: the 5 dp padding sits outside the 85 dp circle, so the
            // image takes 95 dp centered in 176 dp, and because background comes after clip the
            // red fill is also circular.
            Image(
                painter = painterResource(id = R.drawable.prime_onboarding_image),
                contentDescription = stringResource(R.string.prime_onboarding_sheet_image_desc),
                modifier = Modifier
                    .padding(5.dp)
                    .clip(CircleShape)
                    .size(85.dp)
                    .align(Alignment.Center)
                    .background(Color.Red)
            )
        }

        Spacer(modifier = Modifier.height(20.dp))


        // The title falls back to the default subscribe string, but a caller can pass its own
        // text.
        Text(
            text = title,
            style = TextStyle(
                color = ThemeColors.surfaceDark,
                fontSize = 22.sp,
                fontWeight = FontWeight.Medium,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.prime_onboarding_sheet_description),
            style = TextStyle(
                color = Color(0xFF697077),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(61.dp))
        // The button only passes the tap on to the caller; the sheet does not close itself or
        // change any state.
        PrimaryButton(
            title = stringResource(R.string.subscribe_Now_btn),
            onClick = { onClick() }
        )
        Spacer(modifier = Modifier.height(70.dp))
    }
}
