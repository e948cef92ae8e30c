/*
 * Plays a one-shot success or failure animation above a centred message, then reports through
 * isFinished once the animation reaches its end. isSuccessful picks the raw animation resource,
 * and isPlaying gates playback. The animated progress value both draws the current frame and
 * triggers the completion callback.
 */
package net.fendevik.primegift.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import net.fendevik.RawResources
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun PrimeGiftSentBottomSheet(isSuccessful: Boolean, isPlaying: Boolean, message: String, isFinished: (Boolean) -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The composition loads asynchronously and stays null until it is ready. Changing
        // isSuccessful changes the spec, which loads the other resource.
        val composition by rememberLottieComposition(
            spec = LottieCompositionSpec.RawRes(
                if (isSuccessful) RawResources.giftSuccess else RawResources.giftFailure
            )
        )
        // With iterations = 1, progress runs from 0 to 1 once and then holds at 1. Setting
        // isPlaying to false pauses progress at its current value.
        val progress by animateLottieCompositionAsState(
            composition = composition,
            isPlaying = isPlaying,
            iterations = 1
        )
        // Report completion once the animation has played to the end
        LaunchedEffect(progress) {
            // The effect reruns for each new progress value, and only the final value of 1 passes.
            // The callback therefore fires once per playthrough.
            if (progress >= 1.0f) {
                isFinished.invoke(true)
            }
        }
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier
                .size(300.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(fontFamily = getCurrentFontFamily(), text = message, textAlign = TextAlign.Center)
        Spacer(modifier = Modifier.height(16.dp))
    }
}
