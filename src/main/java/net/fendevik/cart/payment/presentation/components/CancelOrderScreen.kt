/*
 * Shows a five-second "placing order" countdown that calls onTimeOut when it runs out unless the
 * user taps cancel first, which calls onCancel. A LaunchedEffect keyed on isActive owns an Android
 * CountDownTimer whose callbacks write the saved time and progress state. CountdownIndicator reads
 * that state through lambdas. The timer runs only while isActive is true, and leaving composition
 * or flipping the flag cancels it.
 */
package net.fendevik.cart.payment.presentation.components

import android.os.CountDownTimer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.cart.countdown.presentation.components.CountdownIndicator
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts
import net.fendevik.core.util.TimeUtils
import kotlinx.coroutines.awaitCancellation

@Composable
fun CancelOrderScreen(
    isActive: Boolean,
    onTimeOut: () -> Unit,
    onCancel: () -> Unit,
) {
    val oneSecond = 1000L
    val total = 5000L
    // Both values are rememberSaveable so they outlive recreation, but a relaunched effect starts
    // a new timer whose first tick overwrites them.
    var time by rememberSaveable { mutableStateOf(total) }
    var progress by rememberSaveable { mutableStateOf(1f) }

    // Keyed on isActive, so the effect restarts whenever the flag changes; when it is false no
    // timer is created at all.
    LaunchedEffect(key1 = isActive) {
        if (isActive) {
            // The timer runs for total plus one second (6000 ms) and ticks every second. Its first
            // tick arrives right after start with about 6000 ms left, so the bar begins full.
            val countDownTimer = object : CountDownTimer(total + oneSecond, oneSecond) {
                override fun onTick(millisUntilFinished: Long) {
                    time = millisUntilFinished
                    // Worked example: 3000 ms left gives 3000 / 6000 = 0.5. Anything at or below
                    // 1000 ms is forced to 0, so the bar empties a second before onFinish fires.
                    progress =
                        if (millisUntilFinished <= oneSecond) {
                            0f
                        } else {
                            millisUntilFinished.toFloat() / (total + oneSecond) // Calculate progress based on total time
                        }
                }

                // Resets both values to zero before notifying the caller, so the indicator shows
                // an empty, finished state when onTimeOut runs.
                override fun onFinish() {
                    cancel() // Cancel the timer
                    time = 0
                    progress = 0f
                    onTimeOut()
                }
            }
            countDownTimer.start()
            // Suspends the effect until it is cancelled. Without the finally block the timer would
            // keep ticking after the screen left composition and could still call onTimeOut.
            try {
                awaitCancellation()
            } finally {
                countDownTimer.cancel()
            }
        }
    }

    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .padding(20.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Time and progress are passed as lambdas, so the indicator gets readers of the current
        // state rather than values captured at this recomposition.
        CountdownIndicator(
            time = { TimeUtils.milliSecondsToTimer(time) },
            progress = { progress },
            progressColor = AppColors.accent().copy(alpha = 0.20f),
            textColor = AppColors.accent(),
            timeColor = AppColors.textColor(),
        )
        Spacer(modifier = Modifier.height(20.dp))

        Text(
            text =
                buildAnnotatedString {
                    withStyle(
                        style =
                            SpanStyle(
                                color = AppColors.textColor(),
                                fontWeight = FontWeight.Bold,
                                fontSize = 20.sp,
                            ),
                    ) {
                        append(stringResource(R.string.lbl_placing_order))
                    }

                    // Splits the bold title and the smaller message into two centred lines inside
                    // one Text.
                    append("\n")

                    withStyle(
                        style =
                            SpanStyle(
                                color = AppColors.textColor(),
                                fontWeight = FontWeight.Normal,
                                fontSize = 14.sp,
                            ),
                    ) {
                        append(stringResource(R.string.msg_cancel_order))
                    }
                },
            fontFamily = AppFonts.fontFamily,
            textAlign =
                androidx.compose.ui.text.style.TextAlign
                    .Center,
        )
        Spacer(modifier = Modifier.height(80.dp))

        // Tapping only calls onCancel and does not stop the timer itself; stopping it depends on
        // the caller making isActive false or removing this screen.
        Text(
            text = stringResource(R.string.lbl_cancel_order),
            style =
                TextStyle(
                    color = AppColors.actionTextColor(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFonts.fontFamily,
                    lineHeight = 19.sp,
                ),
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication =
                            rememberRipple(
                                radius = 30.dp,
                                bounded = false,
                            ),
                        onClick = {
                            onCancel()
                        },
                    ),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.height(20.dp))
    }
}
