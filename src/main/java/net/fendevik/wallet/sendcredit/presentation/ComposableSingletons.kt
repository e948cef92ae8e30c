/*
 * Provides the send-credit screen with one shared composable lambda that emits no UI.
 * sendCreditScreenContent wraps OtpScreenContentLambda once. Each call runs through invoke into
 * renderContent, where the composer either skips the group or an empty body is wrapped in trace
 * start and end calls.
 */
package net.fendevik.wallet.sendcredit.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Holds the shared empty composable lambda used by SendCreditScreen.
object ComposableSingletons {
    object SendCreditScreenKt {
        /**
         * Instantiated a single time with a fixed key that renderContent also passes to
         * traceEventStart; false disables tracking for this lambda.
         */
        val sendCreditScreenContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -92738031,
                false,
                OtpScreenContentLambda
            ) as Function2<Composer, Int, kotlin.Unit>
        private object OtpScreenContentLambda : kotlin.jvm.internal.Lambda<kotlin.Unit>(2),
            Function2<Composer, Int, kotlin.Unit> {
            fun renderContent(composer: Composer, changed: Int) {
                // When changed and 0xb equals exactly 2 and the composer is skipping, the else
                // branch skips; changed = 6 gives 6 and 0xb = 2, which also skips. Any other
                // masked value, or a non-skipping composer, runs the body.
                if ((changed and 0xb) != 0x2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -92738031,
                            changed,
                            -1,
                            "net.fendevik.wallet.sendcredit.presentation.ComposableSingletons" +
                                    "\$SendCreditScreenKt.lambda-1.<anonymous> " +
                                    "(SendCreditScreen.kt:526)"
                        )
                    }

                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping the group keeps the composer's slot table in step when the body is
                    // not executed.
                    composer.skipToGroupEnd()
                }
            }

            override fun invoke(p1: Composer, p2: Int) {
                return renderContent(p1, p2)
            }
        }
    }
}
