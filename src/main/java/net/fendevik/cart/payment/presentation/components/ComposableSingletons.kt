/*
 * Holds pre-built composable lambdas for the payment cart screen as singletons, grouped in one
 * nested object per composable that uses them. Each lambda is created once by
 * composableLambdaInstance with a fixed integer key, so the same instance is reused on every
 * recomposition. On each call, a body first checks whether it may skip. If not, it opens a trace
 * event only while tracing is active, emits its UI and closes the event. None of the lambdas read
 * or write shared mutable state, so they can be invoked in any order.
 */
package net.fendevik.cart.payment.presentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.q0
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.b
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import net.fendevik.R
import net.fendevik.core.theme.AppColors
import net.fendevik.core.theme.AppFonts

internal object ComposableSingletons {

    /**
     * Slot content for the expandable cart items card: a single outlined icon tinted with
     * AppColors.iconTint.
     */
    internal object ExpandableCartItemsCardKt {
        /**
         * The key given to composableLambdaInstance is reused in traceEventStart below, so trace
         * output names the same group this lambda occupies.
         */
        val lambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
            -536009040, false
        ) { composer: Composer, changed: Int ->
            if ((changed and 0xb) == 2 && composer.skipping) {
                // Skipping happens only when the masked bits of changed equal 2 and the composer
                // reports skipping. For example, changed = 2 gives 2 and 0xb = 2, so the body is
                // skipped, while changed = 3 gives 3 and the body runs.
                composer.skipToGroupEnd()
            } else {
                // Tracing is optional work, so it is guarded by isTraceInProgress and paired with
                // the end call after the UI is emitted.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -536009040,
                        changed,
                        -1,
                        "net.fendevik.cart.payment.presentation.components.ComposableSingletons\$ExpandableCartItemsCardKt.lambda-1.<anonymous> (ExpandableCartItemsCard.kt:94)"
                    )
                }
                // A null contentDescription marks the icon as decorative, so accessibility
                // services do not announce it.
                Icon(
                    imageVector = b.a(Icons.Outlined),
                    contentDescription = null,
                    modifier = null,
                    tint = AppColors.iconTint(composer, 0),
                    composer, 48, 4
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function2<Composer, Int, Unit>
    }

    /**
     * Item content for lazy lists in the payment cards bottom sheet; the LazyItemScope receiver is
     * accepted but not used by any of the three bodies.
     */
    internal object PaymentCardsBottomSheetKt {
        val lambda1: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
            -1402012705, false
        ) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // For these three-argument lambdas, the mask is 0x51 and the target is 16. For
                // example, changed = 16 gives 16 and 0x51 = 16 and skips, while changed = 17 gives
                // 17 and runs the body.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1402012705,
                        changed,
                        -1,
                        "net.fendevik.cart.payment.presentation.components.ComposableSingletons\$PaymentCardsBottomSheetKt.lambda-1.<anonymous> (PaymentCardsBottomSheet.kt:70)"
                    )
                }
                // Emits q0.a with 5 dp of padding on every side.
                q0.a(
                    modifier = Modifier.padding(5.dp),
                    composer,
                    6
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

        /**
         * List item showing the localized heading of the bottom sheet.
         */
        val lambda2: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
            -1628820458, false
        ) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1628820458,
                        changed,
                        -1,
                        "net.fendevik.cart.payment.presentation.components.ComposableSingletons\$PaymentCardsBottomSheetKt.lambda-2.<anonymous> (PaymentCardsBottomSheet.kt:74)"
                    )
                }
                // The string is resolved through the composer on every run of the body, so it
                // follows the current resources.
                val title: String = stringResource(
                    R.string.lbl_choose_payment_method,
                    composer, 0
                )
                // Single-line-style label: medium weight, 14 sp, start-aligned, in the app font
                // family, with soft wrapping turned off.
                Text(
                    text = title,
                    modifier = null,
                    color = AppColors.labelText(),
                    fontSize = 14.sp,
                    fontStyle = null,
                    fontWeight = FontWeight.Medium,
                    fontFamily = AppFonts.fontFamily,
                    letterSpacing = 0L,
                    textDecoration = null,
                    textAlign = TextAlign.Start,
                    lineHeight = 0L,
                    overflow = 0,
                    softWrap = false,
                    maxLines = 0,
                    minLines = 0,
                    onTextLayout = null,
                    style = null,
                    composer, 200064, 0, 130450
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>

        /**
         * Same shape as lambda1, but with 30 dp of padding, so it takes more space in the list.
         */
        val lambda3: Function3<LazyItemScope, Composer, Int, Unit> = composableLambdaInstance(
            -951814118, false
        ) { _: LazyItemScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -951814118,
                        changed,
                        -1,
                        "net.fendevik.cart.payment.presentation.components.ComposableSingletons\$PaymentCardsBottomSheetKt.lambda-3.<anonymous> (PaymentCardsBottomSheet.kt:144)"
                    )
                }
                q0.a(
                    modifier = Modifier.padding(30.dp),
                    composer,
                    6
                )
                // Closes the trace event opened before q0.a; it runs only under the same
                // condition, so starts and ends stay balanced.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>
    }
}
