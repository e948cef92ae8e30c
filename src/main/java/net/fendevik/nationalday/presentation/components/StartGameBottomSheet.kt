package net.fendevik.nationalday.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.core.theme.ThemeColors.surfaceDark
import net.fendevik.nationalday.R

/**
 * Bottom sheet with a looping animation, a title, a styled description and two actions whose
 * effects the caller supplies.
 */
@Composable
fun StartGameBottomSheet(
    isPlaying: Boolean,
    animationRes: Int,
    title: String,
    desc: AnnotatedString,
    buttonTitle: String,
    onIgnoreClicked: () -> Unit,
    onStartClicked: () -> Unit,
) {
    // Loads the raw resource asynchronously, so the composition stays null until parsing finishes.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.RawRes(animationRes),
    )

    // Loops without end while isPlaying is true, and setting it false pauses progress.
    val animationState = animateLottieCompositionAsState(
        composition = composition,
        iterations = LottieConstants.IterateForever,
        isPlaying = isPlaying,
    )

    // A lazy list lets the 260dp animation, text and buttons scroll when the sheet is shorter than
    // its content.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
    ) {
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(260.dp)
                    .padding(start = 9.dp, end = 9.dp, top = 20.dp),
            ) {
                // Progress comes from animationState, so playback follows isPlaying.
                LottieAnimation(
                    composition = composition,
                    progress = animationState.value,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(260.dp),
                )
            }
        }
        item {
            // Each spacer sits inside its item, so the gap scrolls with the content below it.
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = currentFontFamily,
                color = surfaceDark,
                modifier = Modifier.padding(start = 20.dp),
            )
        }
        item {
            Spacer(modifier = Modifier.height(15.dp))
            Text(
                text = desc,
                fontSize = 13.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = currentFontFamily,
                modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            )
        }
        item { }
        item {
            Spacer(modifier = Modifier.height(20.dp))
            PrimaryButton(
                title = buttonTitle,
                onClick = { onStartClicked() },
            )
        }
        item {
            Spacer(modifier = Modifier.height(5.dp))
            Button(
                onClick = { onIgnoreClicked() },
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp)
                    .fillMaxWidth(),
            ) {
                Text(
                    text = stringResource(id = R.string.ignore),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = currentFontFamily,
                )
            }
            // Keeps 10dp below the ignore button at the end of the list.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
