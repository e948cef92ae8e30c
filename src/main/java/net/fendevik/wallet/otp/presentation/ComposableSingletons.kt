/*
 * Gives the wallet OTP screen a single shared composable lambda with empty content.
 * walletOtpScreenContent is created once from OtpScreenContentLambda. Calls pass through invoke
 * into renderContent, which either skips to the group end or opens and closes an empty traced
 * body.
 */
package net.fendevik.wallet.otp.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Holds the shared empty composable lambda used by WalletOtpScreen.
 */
object ComposableSingletons {
    object WalletOtpScreenKt {
        /**
         * Created once on first access to the object, under the key that the trace event reuses;
         * passing false means the composable lambda is not tracked.
         */
        val walletOtpScreenContent: (Composer, Int) -> Unit =
            composableLambdaInstance(
                -357354270,
                false,
                OtpScreenContentLambda
            ) as Function2<Composer, Int, kotlin.Unit>
        private object OtpScreenContentLambda : kotlin.jvm.internal.Lambda<kotlin.Unit>(2),
            Function2<Composer, Int, kotlin.Unit> {
            fun renderContent(composer: Composer, changed: Int) {
                // Masking changed with 0xb and comparing the result to 2 tests whether nothing
                // changed. If changed = 2 and composer.skipping is true, control goes to
                // skipToGroupEnd; if changed = 1, then 1 and 0xb = 1, so the body runs.
                if ((changed and 0xb) != 0x2 || !composer.skipping) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -357354270,
                            changed,
                            -1,
                            "net.fendevik.wallet.otp.presentation.ComposableSingletons" +
                                    "\$WalletOtpScreenKt.lambda-1.<anonymous> " +
                                    "(WalletOtpScreen.kt:379)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            // Arity 2 matches Lambda(2); invoke only forwards to renderContent.
            override fun invoke(p1: Composer, p2: Int) {
                return renderContent(p1, p2)
            }
        }
    }
}
