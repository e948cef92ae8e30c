/*
 * Holds the payment screen's composable blocks as shared instances: three divider items for lazy
 * lists, a reusable item slot and a text block. Each is created once by composableLambdaInstance
 * under a distinct key and cast to the slot type its caller expects. Lazy item blocks skip when
 * the bits under mask 81 equal 16 and the composer is skipping, and plain blocks skip when the
 * bits under mask 11 equal 2. Each body runs between a paired trace start and end.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import net.fendevik.R
import net.fendevik.tablereservation.ui.shared.ReusableItem
import net.fendevik.tablereservation.ui.theme.AppColors

object `ComposableSingletons$PaymentScreenKt` {
    /**
     * Draws a divider in the divider color as a list item; a $changed of 16 with a skipping
     * composer leaves the existing divider in place.
     */
    val `lambda-1` = composableLambdaInstance(-7766412, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-7766412, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$PaymentScreenKt.lambda-1.<anonymous> (PaymentScreen.kt:153)")
            }
            Divider(color = AppColors.dividerColor())
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as @Composable LazyItemScope.() -> Unit

    val `lambda-2` = composableLambdaInstance(-1283711383, false) { composer: Composer, `$changed`: Int ->
        if ((`$changed` and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(-1283711383, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$PaymentScreenKt.lambda-2.<anonymous> (PaymentScreen.kt:173)")
            // Takes no arguments, so everything this block shows comes from ReusableItem itself.
            ReusableItem()
            if (isTraceInProgress())
                traceEventEnd()
        }
    } as @Composable () -> Unit

    /**
     * Shows the string tr_reservation_write_it_here in the writeItHereColor at body1 size; it
     * reads no state, so only the caller's bits decide whether it is redrawn.
     */
    val `lambda-3` = composableLambdaInstance(1194805283, false) { composer: Composer, `$changed`: Int ->
        if ((`$changed` and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(1194805283, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$PaymentScreenKt.lambda-3.<anonymous> (PaymentScreen.kt:236)")
            Text(text = stringResource(R.string.tr_reservation_write_it_here),
                color = AppColors.writeItHereColor(), style = MaterialTheme.typography.body1)
            if (isTraceInProgress())
                traceEventEnd()
        }
    } as @Composable () -> Unit

    /**
     * Same divider as lambda-1 under another key, so this list position keeps its own group and
     * its own skip decision.
     */
    val `lambda-4` = composableLambdaInstance(-1574511215, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1574511215, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$PaymentScreenKt.lambda-4.<anonymous> (PaymentScreen.kt:247)")
            }
            Divider(color = AppColors.dividerColor())
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as @Composable LazyItemScope.() -> Unit

    /**
     * A third copy of the divider item under its own key; merging the copies would make their call
     * sites share one group key.
     */
    val `lambda-5` = composableLambdaInstance(-1187351985, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1187351985, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$PaymentScreenKt.lambda-5.<anonymous> (PaymentScreen.kt:273)")
            }
            Divider(color = AppColors.dividerColor())
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as @Composable LazyItemScope.() -> Unit
}
