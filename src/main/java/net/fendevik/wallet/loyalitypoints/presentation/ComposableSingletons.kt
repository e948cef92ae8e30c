/*
 * Supplies one reusable composable content lambda for the loyalty OTP screen that draws nothing.
 * otpScreenContent wraps OtpScreenContentLambda through composableLambdaInstance. Each call goes
 * from invoke to renderContent, which either skips the group or wraps an empty body in trace
 * events.
 */
package net.fendevik.wallet.loyalitypoints.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Holds the shared empty composable lambda used by LoyalityOtpScreen.
object ComposableSingletons {
    object LoyalityOtpScreenKt {
        /**
         * Built once when the object initialises, with the same key that renderContent passes to
         * traceEventStart; false marks the lambda as untracked.
         */
        val otpScreenContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -1621927769,
                false,
                OtpScreenContentLambda
            ) as Function2<Composer, Int, kotlin.Unit>
        private object OtpScreenContentLambda : kotlin.jvm.internal.Lambda<kotlin.Unit>(2),
            Function2<Composer, Int, kotlin.Unit> {
            fun renderContent(composer: Composer, changed: Int) {
                // The body is skipped only when the masked flags equal 2 and the composer can
                // skip. For example, changed = 2 gives 2 and 0xb = 2, which skips; changed = 3
                // gives 3, which runs the body.
                if ((changed and 0xb) != 0x2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1621927769,
                            changed,
                            -1,
                            "net.fendevik.wallet.loyalitypoints.presentation.ComposableSingletons\$LoyalityOtpScreenKt.lambda-1.<anonymous> (LoyalityOtpScreen.kt:481)"
                        )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            override fun invoke(p1: Composer, p2: Int) {
                return renderContent(p1, p2)
            }
        }
    }
}
