/*
 * Builds a lazy-list item that shows a driver-tips block inside an animated visibility wrapper.
 * AnimatedTipsSection decides whether the block is visible. AnimatedTipsContent draws a title, a
 * subtitle, a spacer and a DriverTips row. The visibility decision reads the order, the view model
 * and two k0 holders each time renderItem runs. The content reads the selected tip, the currency
 * text and a payment-ready flag. Tip taps go back to OrderDetailsViewModel through cached lambdas,
 * so the selection lives in the model rather than in this item. Both classes are Function3 values
 * whose invoke only forwards, so they can be passed wherever a composable lambda of that shape is
 * expected.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.animation.AnimatedVisibilityKt
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.l
import androidx.compose.foundation.layout.n
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.u0
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.f
import androidx.compose.runtime.g
import androidx.compose.runtime.k
import androidx.compose.runtime.k0
import androidx.compose.runtime.internal.b
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.x
import kotlin.jvm.functions.Function3
import net.fendevik.StringResourceIds
import net.fendevik.core.payment.domain.model.SelectedPaymentMethod
import net.fendevik.core.payment.presentation.PaymentViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.orderdetail.domain.model.DriverTip
import net.fendevik.orderdetail.domain.model.OrderDetails
import net.fendevik.orderdetail.presentation.components.DriverTips

/**
 * Holds everything the item needs as constructor state. The three k0 values are not read here but
 * through helper functions during rendering, so their latest values drive visibility on each
 * render.
 */
internal class AnimatedTipsSection(
    private val columnScope: n,
    private val details: OrderDetails,
    private val model: OrderDetailsViewModel,
    private val cardSheetVisible: k0,
    private val selectionFlag: k0,
    private val paymentViewModel: PaymentViewModel,
    private val paymentSheetVisible: k0
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
        renderItem(item, composer, flags)
    }

    fun renderItem(item: LazyItemScope, composer: Composer, flags: Int) {
        // The mask 17 keeps bits 0 and 4 of flags, and the item returns without drawing only when
        // the result is exactly 16 and composer.l() is true. For example, flags 16 gives 16 and
        // can skip, while flags 17 gives 17 and always draws.
        if ((flags and 17) == 16 && composer.l()) {
            composer.P()
            return
        }
        // The k.Q call here and the k.P call at the end are guarded by the same k.H() check, so
        // they run together or not at all.
        if (k.H()) {
            k.Q(
                -460231552,
                flags,
                -1,
                "net.fendevik.orderdetail.presentation.OrderDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderDetailsScreen.kt:1270)"
            )
        }
        // Visibility is true only for non-partner orders where shouldShowTips agrees. Because &&
        // short-circuits, partner orders never call shouldShowTips. The card-sheet and selection
        // flags reach the model as one OR-ed boolean, so either one being true counts the same.
        AnimatedVisibilityKt.g(
            columnScope,
            !details.isPartnerOrder && model.shouldShowTips(
                details.orderStatus,
                isCardSheetVisible(cardSheetVisible) || readSelectionFlag(selectionFlag),
                details.tips
            ),
            null,
            null,
            null,
            null,
            b.e(
                -1267668136,
                true,
                AnimatedTipsContent(
                    details,
                    model,
                    paymentViewModel,
                    paymentSheetVisible
                ),
                composer,
                54
            ),
            composer,
            1572864,
            30
        )
        if (k.H()) {
            k.P()
        }
    }

    /**
     * Draws the visible tips block in a column: the title at 15 and the subtitle at 12 text units,
     * a 12f spacer, then DriverTips. It reuses the b.e key -1267668136 that the section wraps it
     * with.
     */
    class AnimatedTipsContent(
        private val details: OrderDetails,
        private val model: OrderDetailsViewModel,
        private val paymentViewModel: PaymentViewModel,
        private val paymentSheetVisible: k0
    ) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

        override fun invoke(
            scope: AnimatedVisibilityScope,
            composer: Composer,
            flags: Int
        ) {
            renderContent(scope, composer, flags)
        }

        /**
         * Compares with ==, so a tip counts as selected when it equals the model's current
         * selectedTip value. If that value is null, no tip matches.
         */
        private fun isTipSelected(model: OrderDetailsViewModel, tip: DriverTip): Boolean {
            return tip == model.selectedTip().value
        }

        /**
         * Selection is only forwarded to the model. Any highlight change reaches the UI through
         * selectedTip, not through local state.
         */
        private fun selectTip(model: OrderDetailsViewModel, tipResponse: DriverTip) {
            model.updateSelectedTip(tipResponse)
        }

        fun renderContent(
            scope: AnimatedVisibilityScope,
            composer: Composer,
            flags: Int
        ) {
            if (k.H()) {
                k.Q(
                    -1267668136,
                    flags,
                    -1,
                    "net.fendevik.orderdetail.presentation.OrderDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderDetailsScreen.kt:1278)"
                )
            }
            // Column layout, inlined
            val modifier = Modifier
            // Children are stacked from the top and aligned to the start edge, in call order:
            // title, subtitle, spacer, tips.
            val measurePolicy = l.a(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKeyHash = g.a(composer, 0)
            val localMap = composer.t()
            val materializedModifier = ComposedModifierKt.e(composer, modifier)
            val node = ComposeUiNode.Companion
            val nodeConstructor = node.a()
            if (composer.m() !is f) {
                g.c()
            }
            composer.K()
            if (composer.i()) {
                composer.O(nodeConstructor)
            } else {
                composer.u()
            }
            // The measure policy, the locals map and the materialized modifier are each written
            // through Updater.c with their matching ComposeUiNode setter. The composite key hash
            // is written only when updater.i() is true or the stored value differs.
            val updater = Updater.a(composer)
            Updater.c(updater, measurePolicy, node.e())
            Updater.c(updater, localMap, node.g())
            val setCompositeKeyHash = node.b()
            if (updater.i() || updater.F() != compositeKeyHash) {
                updater.v(compositeKeyHash)
                updater.p(compositeKeyHash, setCompositeKeyHash)
            }
            Updater.c(updater, materializedModifier, node.f())
            val columnScope = o
            // Uses the tipsTitle resource in surfaceDark; the subtitle below uses tipsSubtitle in
            // textMuted at a smaller size.
            TextKt.c(
                androidx.compose.ui.res.i.b(StringResourceIds.tipsTitle, composer, 0),
                null,
                ThemeColors.surfaceDark,
                x.f(15),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3456,
                0,
                131058
            )
            TextKt.c(
                androidx.compose.ui.res.i.b(StringResourceIds.tipsSubtitle, composer, 0),
                null,
                ThemeColors.textMuted,
                x.f(12),
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3456,
                0,
                131058
            )
            u0.a(
                SizeKt.i(
                    modifier,
                    androidx.compose.ui.unit.i.h(12f)
                ),
                composer,
                6
            )
            val tips = details.tips
            // A new check lambda is built and stored only when composer.H(model) is true or the
            // value read back equals Composer.Companion.a(). Otherwise the value from composer.F()
            // is cast and reused.
            composer.Z(1171945911)
            val selectedCheckChanged = composer.H(model)
            var selectedCheck = composer.F()
            if (selectedCheckChanged || selectedCheck == Composer.Companion.a()) {
                selectedCheck = { tip: DriverTip ->
                    isTipSelected(model, tip)
                }
                composer.v(selectedCheck)
            }
            val isTipSelected = selectedCheck as (DriverTip) -> Boolean
            composer.T()
            // The !! makes rendering throw if currencyText returns null for this order's currency.
            val s2 = model.currencyText(details.currency)!!
            // Computes the payment-ready flag handed to DriverTips. On the feature-flag or
            // new-payment path, it is true only when a method is selected and its name is not
            // "CASH": null gives false, "CASH" gives false, any other name gives true. On the
            // other path, it is true when the payment sheet is visible or checkoutUrl is
            // non-empty.
            val bl = if (FeatureFlags.isRemoteFeature13 || details.newPaymentEnabled) {
                paymentViewModel.selectedPaymentMethodFlow.value != null &&
                    (paymentViewModel.selectedPaymentMethodFlow.value as SelectedPaymentMethod?)?.name != "CASH"
            } else {
                isPaymentSheetVisible(paymentSheetVisible) || details.checkoutUrl.isNotEmpty()
            }

            // Uses the same caching rule as the check lambda above, keyed only on model, so both
            // callbacks are rebuilt together when the model instance changes.
            composer.Z(1171968500)
            val selectionChanged = composer.H(model)
            var selection = composer.F()
            if (selectionChanged || selection == Composer.Companion.a()) {
                selection = { tip: DriverTip ->
                    selectTip(model, tip)
                }
                composer.v(selection)
            }
            val selectTip = selection as (DriverTip) -> Unit
            composer.T()
            // Arguments go in this order: the tip list, the selection check, the currency text,
            // the payment-ready flag, then the tap callback.
            DriverTips(
                tips,
                isTipSelected,
                s2,
                bl,
                selectTip,
                composer,
                0
            )
            // Runs only after every child of the column has been emitted.
            composer.x()
            if (k.H()) {
                k.P()
            }
        }
    }
}
