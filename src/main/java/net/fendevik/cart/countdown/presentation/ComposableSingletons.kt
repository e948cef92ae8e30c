/*
 * Holds one shared composable lambda whose body draws nothing: it either skips to its group end
 * or, when tracing is on, opens and closes a trace event.
 */
package net.fendevik.cart.countdown.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletons {

    object OrderStatusScreenKt {
        // Empty composable content: it only skips or records its trace events.
        @Suppress("UNCHECKED_CAST")
        val `lambda-1`: (Composer, Int) -> Unit =
            composableLambdaInstance(-1090078758, false) { composer: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Start and end each have their own isTraceInProgress check, so neither call
                    // runs when tracing is off.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1090078758,
                            changed,
                            -1,
                            "net.fendevik.cart.countdown.presentation.ComposableSingletons\$OrderStatusScreenKt.lambda-1.<anonymous> (OrderStatusScreen.kt:133)"
                        )
                    }
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            } as (Composer, Int) -> Unit
    }
}
