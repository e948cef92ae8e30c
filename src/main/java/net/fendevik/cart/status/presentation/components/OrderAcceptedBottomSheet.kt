/*
 * Shows a Lottie animation above a centred message and tells the caller when the animation has
 * played through. It animates only while isPlaying is true. Its progress state drives both the
 * drawing and a side effect that calls isFinished(true) once the end is reached.
 */
package net.fendevik.cart.status.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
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

import net.fendevik.TextIds
import net.fendevik.core.theme.currentFontFamily

@Composable
fun OrderAcceptedBottomSheet(isPlaying: Boolean, message: String, isFinished: (Boolean) -> Unit) {
    // The composition is loaded from a raw resource id and can be null until loading completes.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(TextIds.orderAcceptedAnimation))
    // With default settings progress runs once from 0 to 1, so a value of 1 marks one full play.
    val progress by animateLottieCompositionAsState(
        composition,
        isPlaying = isPlaying
    )

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Keyed on progress, this effect restarts with each new value, so the end check follows
        // the animation as it advances.
        LaunchedEffect(progress) {
            if (progress >= 1.0f) {
                isFinished(true)
            }
        }
        LottieAnimation(
            composition = composition,
            progress = { progress },
            modifier = Modifier.size(300.dp)
        )
        Spacer(Modifier.height(16.dp))

        Text(
            text = message,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )

        // Bottom spacing mirrors the 16dp gap above the message.
        Spacer(Modifier.height(16.dp))

    }
}
