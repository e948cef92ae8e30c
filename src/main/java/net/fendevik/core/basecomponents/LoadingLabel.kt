/*
 * Shows a loading bar of fixed height: a rounded, semi-transparent surface with a spinning
 * progress indicator followed by the centred title. Callers can pass their own padding in place of
 * the default 20 dp side margins. A Lottie composition is also loaded from a raw resource and set
 * to loop forever, restarting on play.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

@Composable
fun LoadingLabel(
    title: String,
    padding: PaddingValues = PaddingValues(start = 20.dp, end = 20.dp)
) {
    // Loading is asynchronous, so the delegated composition is null until the resource has been
    // parsed.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.lottie_btn_loading)
    )
    animateLottieCompositionAsState(
        composition = composition,
        restartOnPlay = true,
        iterations = LottieConstants.IterateForever,
    )
    // Padding comes before fillMaxWidth and background, so the rounded surface is drawn inside the
    // side margins rather than under them; with the defaults it stops 20 dp short of each edge.
    Row(
        modifier = Modifier
            .height(46.dp)
            .padding(padding)
            .fillMaxWidth()
            .background(
                color = AppColors.surface().copy(alpha = 0.85f),
                shape = RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // No progress value is passed, so the indicator spins indefinitely and says nothing about
        // how far loading has got.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(end = 8.dp)
                .size(18.dp),
            color = AppColors.primary(),
            strokeWidth = 2.5.dp
        )
        // The text stays white whatever the theme, so it relies on the 85% opaque surface behind
        // it for contrast.
        Text(
            text = title,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = AppFonts.fontFamily,
            textAlign = TextAlign.Center
        )
    }
}
