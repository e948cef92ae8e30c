/*
 * Shows a crash screen. CrashActivity takes the throwable from its launch intent, logs it, records
 * its message as a Crashlytics custom key, and then hosts CrashScreen. CrashScreen runs a small
 * timed state machine on two remembered flags: a report button, then a spinner, then a check mark,
 * then a toast and a restart into HomeActivity with the old task cleared. A separate link skips
 * straight to that restart.
 */
package net.fendevik.core

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.delay
import net.fendevik.StringResourceIds
import net.fendevik.TextIds
import net.fendevik.core.util.GlobalExceptionHandler
import net.fendevik.tablereservation.ui.theme.TableReservationColors
import net.fendevik.tablereservation.ui.theme.TableReservationTheme

class CrashActivity : ComponentActivity() {

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                // The lookup may give null, which the safe call below allows for; Log.e also
                // accepts a null throwable.
                val exception = GlobalExceptionHandler.getThrowableFromIntent(intent)
                Log.e("CrashActivity", "Error Data: ", exception)
                // If the throwable or its message is null, calling toString() on the null String?
                // stores the literal text "null" as the key's value instead of failing.
                FirebaseCrashlytics.getInstance().setCustomKey(
                        "global_exception_handler",
                        exception?.localizedMessage.toString()
                )
                setContent {
                        TableReservationTheme {
                                Surface(modifier = Modifier.fillMaxSize(), color = Color.White) { CrashScreen() }
                        }
                }
        }
}

/**
 * The flow starts idle, with isEnabled true and isLoading false. A tap starts a 2000 ms loading
 * phase, followed by a 1000 ms done phase with isEnabled false. Then come the toast,
 * finishAffinity and HomeActivity, about 3 seconds after the tap.
 */
@Composable
private fun CrashScreen() {
    // The cast throws if this screen is hosted by a context that is not an Activity;
    // finishAffinity needs the Activity.
    val context = LocalContext.current as Activity
    var isLoading by remember { mutableStateOf(false) }
    var isEnabled by remember { mutableStateOf(true) }
    // composition stays null until the raw resource loads, and LottieAnimation draws nothing until
    // then. IterateForever keeps progress looping without end.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(TextIds.crashAnimation)
    )
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = LottieConstants.IterateForever
    )

    Box(modifier = Modifier.fillMaxSize()) {
        // Lottie Animation
        LottieAnimation(
            composition = composition,
            progress = progress,
            modifier = Modifier
                .size(500.dp)
                .align(Alignment.Center)
        )

        Column(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.BottomCenter)
                .padding(bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(StringResourceIds.crashTitle),
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colors.onBackground,
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(64.dp))
            // A tap only sets isLoading. The button stays enabled while loading, but extra taps
            // rewrite the same value and start nothing new.
            Button(
                onClick = { isLoading = true },
                modifier = Modifier.fillMaxWidth(0.7f),
                enabled = isEnabled,
                colors = ButtonDefaults.buttonColors(
                    disabledBackgroundColor = TableReservationColors.colorSwatch01
                )
            ) {
                if (isLoading) {
                    CircularProgressIndicator(
                        color = MaterialTheme.colors.primary
                    )
                    // Because the key is a constant, this effect starts once when the spinner
                    // branch enters composition. After 2 s it disables the button and clears
                    // isLoading, which removes this branch and switches to the check mark.
                    LaunchedEffect(true) {
                        delay(2000)

                        isEnabled = false
                        isLoading = false
                    }
                } else if (!isEnabled) {
                    // This branch appears only after the loading effect has finished, because
                    // nothing on this screen sets isEnabled back to true.
                    Icon(
                        imageVector = Icons.Filled.Check,
                        contentDescription = "Report success",
                        tint = Color.White,
                    )
                    // This is another one-shot effect. The 1 s delay lets the check mark show
                    // before the toast and the restart.
                    LaunchedEffect(true) {
                        delay(1000)
                        Toast.makeText(
                            context,
                            context.getString(StringResourceIds.reportSentMessage),
                            Toast.LENGTH_SHORT
                        ).show()
                        // finishAffinity finishes this activity and those below it in the task
                        // with the same affinity, so Back cannot return to the crash screen.
                        // HomeActivity is then started from the finishing activity's context.
                        context.finishAffinity()
                        context.startActivity(
                            Intent(
                                context,
                                HomeActivity::class.java
                            )
                        )
                    }

                } else {
                    Text(text = stringResource(StringResourceIds.reportButtonLabel))
                }
            }
            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = stringResource(StringResourceIds.backToHome),
                style = MaterialTheme.typography.body1.copy(textDecoration = TextDecoration.Underline),
                modifier = Modifier.clickable {
                    // The home link does the same restart at once, skipping the report flow and
                    // its toast.
                    context.finishAffinity()
                    context.startActivity(
                        Intent(
                            context,
                            HomeActivity::class.java
                        )
                    )
                }
            )
        }
    }
}
