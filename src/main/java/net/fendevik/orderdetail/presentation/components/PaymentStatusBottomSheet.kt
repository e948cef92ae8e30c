/*
 * Shows the outcome of a payment as a bottom sheet with a handle image, a Lottie animation over a
 * background image, and a status message. A true isPaymentSuccessful selects the success animation
 * and text, while false and null both give the failure pair. The animation plays once, and only
 * while isOpenLineVisible is true. Its progress drives both the drawn frame and the isFinished
 * callback, so the caller learns when that single play has ended.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.TextIds
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.theme.ThemeColors

/**
 * successString defaults to the resource text, so a caller can replace only the success message;
 * the failure message is always read from resources.
 */
@Composable
fun PaymentStatusBottomSheet(
    isPaymentSuccessful: Boolean?,
    isOpenLineVisible: Boolean,
    isFinished: (Boolean) -> Unit,
    successString: String = stringResource(StringResourceIds.paymentSuccessText),
) {
    // The comparison with == true is needed because the parameter is nullable, and it sends null
    // to the failure animation just as false does.
    val animationRes by rememberUpdatedState(
        when {
            isPaymentSuccessful == true -> TextIds.paymentSuccessAnimation
            else -> TextIds.paymentFailedAnimation
        },
    )

    val paymentText by rememberUpdatedState(
        when {
            isPaymentSuccessful == true -> successString
            else -> stringResource(StringResourceIds.paymentFailedText)
        },
    )

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp, vertical = 8.dp),
    ) {
        // The composition is keyed on animationRes, so a change of outcome loads the other raw
        // resource; composition.value is null until loading completes.
        val composition = rememberLottieComposition(
            LottieCompositionSpec.RawRes(animationRes),
        )

        // With iterations = 1, progress stops at 1f after one play, and it does not advance while
        // isOpenLineVisible is false.
        val progress by animateLottieCompositionAsState(
            composition = composition.value,
            isPlaying = isOpenLineVisible,
            iterations = 1,
        )

        // Reports completion once the animation has reached its end
        LaunchedEffect(progress) {
            // The effect relaunches on every progress change, so this check runs for each new
            // value, and the callback fires once the final value 1f arrives.
            if (progress >= 1f) {
                isFinished(true)
            }
        }

        Image(
            painterResource(DrawableIds.openLine),
            contentDescription = "open line",
            alignment = Alignment.TopCenter,
            modifier =
                Modifier
                    .padding(top = 16.dp, bottom = 25.dp),
        )

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(DrawableIds.paymentStatusBackground),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth(),
            )
            // The lambda reads progress lazily, and the 150 dp animation is pinned to the top
            // centre of the background image rather than its middle.
            LottieAnimation(
                composition = composition.value,
                progress = { progress },
                modifier =
                    Modifier
                        .size(150.dp)
                        .align(Alignment.TopCenter),
            )
        }

        Spacer(
            modifier = Modifier.height(16.dp),
        )

        Text(
            text = paymentText,
            color = ThemeColors.onPrimary,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Center,
        )

        Spacer(
            modifier = Modifier.height(20.dp),
        )
    }
}
