/*
 * Shows a success state: a Lottie animation, loaded from a raw resource id held in
 * RatingBaseResources, centred above a message on the theme's surface colour.
 */
package com.zenrara.rating.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.zenrara.rating.RatingBaseResources

@Composable
fun RatingSuccessLayout(modifier: Modifier, message: String) {
    // The composition loads asynchronously and is null until parsed, so the animation slot stays
    // empty at first.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(
            RatingBaseResources.ratingResourceId
        )
    )
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp)
            .background(MaterialTheme.colorScheme.surface)
    ) {
        // This column fills the space it is given, so Center arrangement places the animation and
        // text together in the vertical middle.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Without iterations or playback state passed in, the library's defaults decide how
            // the animation plays.
            LottieAnimation(
                composition = composition,
                modifier = Modifier.size(140.dp)
            )

            Text(
                text = message,
                color = MaterialTheme.colorScheme.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}
