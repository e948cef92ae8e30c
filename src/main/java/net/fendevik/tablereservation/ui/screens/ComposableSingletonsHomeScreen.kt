/*
 * Holds the home screen's reusable composable blocks as shared instances: spacers for animated
 * sections, search field text and icons, list separators, a labelled divider, a clear button label
 * and three filter section headers. Each is created once by composableLambdaInstance under a fixed
 * key and handed to layouts that expect a composable slot through the cast at its end. Blocks that
 * take a lazy item, row or plain scope compare their change bits and jump to the group end when
 * the composer is skipping and nothing changed, while the two animated visibility blocks run their
 * body on every call. Every body sits between a paired trace start and end, sent only while
 * tracing is active.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.E
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.i
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import net.fendevik.R
import net.fendevik.tablereservation.ui.shared.ReusableItem
import net.fendevik.tablereservation.ui.theme.AppColors

object `ComposableSingletons$HomeScreenKt` {
    /**
     * No skip check here, so the spacer is emitted on each invocation; with no content of its own,
     * its height comes from the padding alone, 8 dp above plus 8 dp below, giving 16 dp.
     */
    val `lambda-1` = composableLambdaInstance(-1014819470, false) { it: AnimatedVisibilityScope, composer: Composer, `$changed`: Int ->
        if (isTraceInProgress()) traceEventStart(-1014819470, `$changed`, -1,
            "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-1.<anonymous> (HomeScreen.kt:129)")
        // The trace start above and this end must stay paired; an early return between them would
        // leave the trace section open.
        Spacer(modifier = Modifier.padding(vertical = 8.dp))
        if (isTraceInProgress()) traceEventEnd()
    } as @Composable AnimatedVisibilityScope.() -> Unit

    /**
     * Like lambda-1 this block always runs its body when invoked; the Spacer's size comes only
     * from the modifier it is given.
     */
    val `lambda-2` = composableLambdaInstance(833510650, false) { it: AnimatedVisibilityScope, composer: Composer, `$changed`: Int ->
        if (isTraceInProgress()) traceEventStart(833510650, `$changed`, -1,
            "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-2.<anonymous> (HomeScreen.kt:167)")
        Spacer(modifier = Modifier.i(16.dp))
        if (isTraceInProgress()) traceEventEnd()
    } as @Composable AnimatedVisibilityScope.() -> Unit

    val `lambda-3` = composableLambdaInstance(1285289504, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(1285289504, `$changed`, -1,
                "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-3.<anonymous> (HomeScreen.kt:347)")
            ReusableItem()
            if (isTraceInProgress()) traceEventEnd()
        }
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Emits the list separator for a lazy list item; it reads no parameter, so only the caller's
     * bits decide whether it is skipped.
     */
    val `lambda-4` = composableLambdaInstance(135422361, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(135422361, `$changed`, -1,
                "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-4.<anonymous> (HomeScreen.kt:377)")
            ListSeparator()
            if (isTraceInProgress()) traceEventEnd()
        }
    } as @Composable LazyItemScope.() -> Unit

    val `lambda-5` = composableLambdaInstance(87651952, false) { composer: Composer, `$changed`: Int ->
        if ((`$changed` and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(87651952, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-5.<anonymous> (HomeScreen.kt:430)")
            // Shows the string tr_search_placeholder in the secondary text color at body2 size.
            Text(text = stringResource(R.string.tr_search_placeholder),
                color = AppColors.secondaryTextColor(), style = MaterialTheme.typography.body2)
            if (isTraceInProgress()) traceEventEnd()
        }
    } as @Composable () -> Unit

    val `lambda-6` = composableLambdaInstance(666418097, false) { composer: Composer, `$changed`: Int ->
        if ((`$changed` and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(666418097, `$changed`, -1,
                "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-6.<anonymous> (HomeScreen.kt:437)")
            // A null contentDescription makes accessibility services treat this icon as
            // decorative, so they do not announce it.
            Icon(painter = painterResource(R.drawable.ic_tr_search),
                contentDescription = null)
            if (isTraceInProgress()) traceEventEnd()
        }
    } as @Composable () -> Unit

    val `lambda-7` = composableLambdaInstance(1023901582, false) { composer: Composer, `$changed`: Int ->
        if ((`$changed` and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(1023901582, `$changed`, -1,
                "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-7.<anonymous> (HomeScreen.kt:444)")
            // Unlike the icon in lambda-6, this one carries a localized description, so
            // accessibility services announce it.
            Icon(painter = painterResource(R.drawable.ic_tr_advance_filter),
                contentDescription = stringResource(R.string.tr_advanced_filter_description))
            if (isTraceInProgress()) traceEventEnd()
        }
    } as @Composable () -> Unit

    val `lambda-8` = composableLambdaInstance(-66614533, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) traceEventStart(-66614533, `$changed`, -1,
                "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-8.<anonymous> (HomeScreen.kt:729)")
            // Lays out a labelled divider: two lines on either side of the text, spaced 2 dp apart
            // and centred vertically.
            Row(verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                // Both dividers take weight 1, so they split the width the label leaves over
                // equally; on a 300 dp row with a 60 dp label and two 2 dp gaps, each line gets
                // 118 dp.
                Divider(modifier = Modifier.weight(1.0f), color = AppColors.dividerColor())
                Text(text = stringResource(R.string.tr_label_previous), modifier = Modifier.E(),
                    color = AppColors.secondaryTextColor(), style = MaterialTheme.typography.body2)
                Divider(modifier = Modifier.weight(1.0f), color = AppColors.dividerColor())
            }
            if (isTraceInProgress()) traceEventEnd()
        }
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Content for a row slot that shows the tr_button_clear text in the clear button color at h5
     * size; it reads nothing from the receiver.
     */
    val `lambda-9` = composableLambdaInstance(-1646229969, false) { it: RowScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress())
                traceEventStart(-1646229969, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-9.<anonymous> (HomeScreen.kt:872)")
            Text(text = stringResource(R.string.tr_button_clear), color = AppColors.clearButtonColor(),
                style = MaterialTheme.typography.h5)
            if (isTraceInProgress())
                traceEventEnd()
        }
    } as @Composable RowScope.() -> Unit

    /**
     * Emits the seating section header as a lazy list item; lambda-11 and lambda-12 repeat this
     * for cuisine and city under their own keys, so each header keeps a separate group.
     */
    val `lambda-10` = composableLambdaInstance(872752248, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(872752248, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-10.<anonymous> (HomeScreen.kt:897)")
            }
            SectionHeader(stringResource(R.string.tr_label_seating))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Draws the cuisine section header, skipped under the same mask 81 rule as the other item
     * blocks.
     */
    val `lambda-11` = composableLambdaInstance(-1541071135, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(-1541071135, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-11.<anonymous> (HomeScreen.kt:911)")
            }
            SectionHeader(stringResource(R.string.tr_label_cuisine))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as @Composable LazyItemScope.() -> Unit

    /**
     * Draws the city section header and is the last of the three filter section headers.
     */
    val `lambda-12` = composableLambdaInstance(751584832, false) { it: LazyItemScope, composer: Composer, `$changed`: Int ->
        if ((`$changed` and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(751584832, `$changed`, -1,
                    "net.fendevik.tablereservation.ui.screens.ComposableSingletons\$HomeScreenKt.lambda-12.<anonymous> (HomeScreen.kt:925)")
            }
            SectionHeader(stringResource(R.string.tr_label_city))
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as @Composable LazyItemScope.() -> Unit
}
