/*
 * A composable body that draws nothing: it either skips its group or only opens and closes a trace
 * section.
 */
package net.fendevik.wallet.qitaf.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ComposableSingletonsLambda1 : (Composer, Int) -> Unit {

    override fun invoke(content: Composer, i: Int) {
        // Skips when the flags masked with 11 equal 2 and the composer is skipping.
        if ((i and 11) == 2 && content.skipping) {
            content.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            // Uses the same key, 601770393, that ComposableSingletons passes to
            // composableLambdaInstance.
            traceEventStart(601770393, i, -1, "net.fendevik.wallet.qitaf.presentation.ComposableSingletons\$QitafOtpScreenKt.lambda-1.<anonymous> (QitafOtpScreen.kt:446)")
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
