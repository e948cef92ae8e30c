/*
 * Holds one composable lambda for the OTP screen, created once through composableLambdaInstance
 * with a fixed key and tracked set to false. When it is invoked, it either emits optional trace
 * start and end events or skips its group.
 */
package net.fendevik.wallet.otp

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

@Suppress("ObjectPropertyName", "ClassName")
object ComposableSingletons {
    @Suppress("ObjectLiteralToLambda")
    object WalletOtpScreenKt {
        @Suppress("UNCHECKED_CAST")
        val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            key = 586267836,
            tracked = false,
            block = object : Function2<Composer, Int, Unit> {
                override fun invoke(p1: Composer, p2: Int) {
                    // Skip the group when nothing changed and the composer allows skipping
                    if ((p2 and 0b1011) != 0b0010 || !p1.skipping) {
                        // The trace start and end are each guarded by isTraceInProgress. The start
                        // passes the same key the lambda was created with.
                        if (isTraceInProgress()) {
                            traceEventStart(
                                586267836,
                                p2,
                                -1,
                                "net.fendevik.wallet.otp.ComposableSingletons\$WalletOtpScreenKt.lambda-1.<anonymous> (WalletOtpScreen.kt:367)"
                            )
                        }

                        // Closes the trace section opened above while tracing is active.
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                    } else {
                        // Makes the composer skip the rest of this group and keep what it emitted
                        // before.
                        p1.skipToGroupEnd()
                    }
                }
            }
        ) as Function2<Composer, Int, Unit>
    }
}
