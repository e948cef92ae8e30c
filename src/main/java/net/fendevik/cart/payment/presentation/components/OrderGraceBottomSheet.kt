/*
 * Shows a bottom sheet during a grace period before an order is placed. A remembered progress
 * value is raised in timed steps by a coroutine, and an animated copy of it drives the progress
 * bar. When the raw value reaches full, placeOrderClicked is invoked automatically; until then the
 * user can press the button to call editOrderClicked.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.foundation.theme.EvolvTheme
import kotlinx.coroutines.delay
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.ui.bottomsheet.FendevikBottomSheet

@Composable
fun OrderGraceBottomSheet(
    editOrderClicked: () -> Unit,
    placeOrderClicked: () -> Unit,
) {
    FendevikBottomSheet(
        verticalArrangement = Arrangement.Top,
    ) {
        // Kept across recompositions, so the countdown is not reset on redraw; it only starts
        // again from zero if this content re-enters composition.
        val progress = remember { mutableFloatStateOf(0f) }
        // Smooths each 0.1 jump so the bar glides rather than stepping; since it trails the raw
        // value, the order can fire while the bar is still finishing its last step.
        val animatedProgress = animateFloatAsState(
            targetValue = progress.floatValue,
            label = "Progress Animation",
        )

        // Fills the progress bar over the grace period, then places the order
        LaunchedEffect(Unit) {
            // Adds 0.1 every 500 ms, so the bar fills after about ten ticks, roughly five seconds.
            // The coroutine stops only on break or when this content leaves composition and the
            // effect is cancelled.
            while (true) {
                delay(500)
                progress.floatValue += 0.1f
                // Uses >= rather than == because repeated float additions of 0.1 may not land
                // exactly on 1.0.
                if (progress.floatValue >= 1f) {
                    // Called at most once per effect run, since the loop breaks right after.
                    placeOrderClicked()
                    break
                }
            }
        }

        Spacer(
            modifier = Modifier.height(12.dp),
        )

        Text(
            text = stringResource(id = StringResourceIds.w9),
            modifier = Modifier.fillMaxWidth(),
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.paragraph.medium.emphasized,
            textAlign = TextAlign.Center,
        )

        Spacer(
            modifier = Modifier.height(24.dp),
        )

        // Reads the animated value, not the raw one, so the fill looks continuous.
        LinearProgressIndicator(
            progress = animatedProgress.value,
            modifier = Modifier
                .fillMaxWidth()
                .height(9.dp),
            backgroundColor = EvolvTheme.colors.bg.secondary.color,
            color = EvolvTheme.colors.surface.accent.value1,
            strokeCap = StrokeCap.Round,
        )

        Spacer(
            modifier = Modifier.height(32.dp),
        )

        Text(
            text = stringResource(id = StringResourceIds.v9),
            modifier = Modifier.fillMaxWidth(),
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.paragraph.small.regular,
            textAlign = TextAlign.Center,
        )

        Spacer(
            modifier = Modifier.height(16.dp),
        )

        // Calling editOrderClicked does not by itself stop the countdown.
        PrimaryButton(
            title = stringResource(id = StringResourceIds.u9),
            modifier = Modifier.fillMaxWidth(),
            onClick = editOrderClicked,
        )

        Spacer(
            modifier = Modifier.height(28.dp),
        )
    }
}
