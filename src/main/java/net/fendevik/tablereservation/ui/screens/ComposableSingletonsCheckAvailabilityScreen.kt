/*
 * Holds four composable content blocks for the availability screen as shared instances, each built
 * once by composableLambdaInstance under its own integer key and reused on every composition
 * rather than allocated anew. Two draw a guest count, one draws the seating section label inside a
 * lazy list item, and one draws the price tip inside an animated visibility block. Each block
 * emits its output between an optional trace start and end, and the ones that read change bits
 * jump to their group end when nothing they depend on has changed.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.R
import net.fendevik.tablereservation.ui.theme.AppColors

object `ComposableSingletons$CheckAvailabilityScreenKt` {
    /**
     * Draws the guest number as h3 text in the count color; the same key goes to traceEventStart
     * so trace events line up with this group.
     */
    val `lambda-1` = composableLambdaInstance(-1914005770, false) { guests: Int, composer: Composer, changed: Int ->
        var `$dirty` = changed
        // When the caller leaves the guest bits under mask 14 at 0, the composer compares guests
        // with its stored value itself and records 4 for changed or 2 for unchanged.
        if ((changed and 14) == 0)
            `$dirty` = `$dirty` or if (composer.changed(guests)) 4 else 2
        // The Text is skipped only when the composer is skipping and the bits under mask 91 equal
        // exactly 18: $dirty 18 (2 for an unchanged guests plus 16) skips, while 20 (guests
        // changed) masks to 16 and redraws.
        if ((`$dirty` and 91) != 18 || !composer.skipping) {
            if (isTraceInProgress())
                traceEventStart(-1914005770, changed, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$CheckAvailabilityScreenKt.lambda-1.<anonymous> (CheckAvailabilityScreen.kt:313)")
            Text(text = guests.toString(), color = AppColors.countColor(),
                style = MaterialTheme.typography.h3)
            if (isTraceInProgress())
                traceEventEnd()
        } else composer.skipToGroupEnd()
    } as @Composable (Int) -> Unit

    /**
     * Same output as lambda-1 under a different key, so the two call sites keep separate groups
     * and separate change tracking.
     */
    val `lambda-2` = composableLambdaInstance(323428831, false) { guests: Int, composer: Composer, changed: Int ->
        var `$dirty` = changed
        if ((changed and 14) == 0)
            `$dirty` = `$dirty` or if (composer.changed(guests)) 4 else 2
        if ((`$dirty` and 91) != 18 || !composer.skipping) {
            if (isTraceInProgress())
                traceEventStart(323428831, changed, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$CheckAvailabilityScreenKt.lambda-2.<anonymous> (CheckAvailabilityScreen.kt:346)")
            Text(text = guests.toString(), color = AppColors.countColor(),
                style = MaterialTheme.typography.h3)
            if (isTraceInProgress())
                traceEventEnd()
        } else composer.skipToGroupEnd()
    } as @Composable (Int) -> Unit

    val `lambda-3` = composableLambdaInstance(862012224, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(862012224, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$CheckAvailabilityScreenKt.lambda-3.<anonymous> (CheckAvailabilityScreen.kt:513)")
            }
            SectionLabel(stringResource(R.string.tr_choose_seating))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Has no skip test, so the tip is emitted each time the animated block invokes it; the 20 dp
     * horizontal padding insets the text from both edges.
     */
    val `lambda-4` = composableLambdaInstance(729578065, false) { it: AnimatedVisibilityScope, composer: Composer, `$changed`: Int ->
        if (isTraceInProgress())
            traceEventStart(729578065, `$changed`, -1,
                "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$CheckAvailabilityScreenKt.lambda-4.<anonymous> (CheckAvailabilityScreen.kt:580)")
        Text(text = stringResource(R.string.tr_price_per_person_tip),
            modifier = Modifier.padding(horizontal = 20.dp), color = AppColors.priceTipColor(),
            style = MaterialTheme.typography.body1)
        if (isTraceInProgress())
            traceEventEnd()
    } as @Composable AnimatedVisibilityScope.() -> Unit
}
