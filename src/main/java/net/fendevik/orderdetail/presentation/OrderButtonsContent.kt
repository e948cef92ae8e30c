/*
 * Builds a row of two bordered buttons on the order detail list. Both buttons call
 * requestOrderCancellation with the order id and the branch id as a string. The first passes true;
 * the second passes false and then dials model.contactPhoneNumber() through ContactsHelper. Both
 * share a 1f border in the theme's primary border color and an 8f corner shape, and their bodies
 * come from ComposableSingletons. Each click lambda is cached in the composer and rebuilt only
 * when its captured objects are reported changed.
 */
package net.fendevik.orderdetail.presentation

import android.content.Context
import androidx.compose.foundation.l
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.i0
import androidx.compose.foundation.layout.l0
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.h
import androidx.compose.material.ButtonKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.f
import androidx.compose.runtime.g
import androidx.compose.runtime.k
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import kotlin.jvm.functions.Function3
import net.fendevik.core.util.ContactsHelper
import net.fendevik.orderdetail.domain.model.OrderDetails
import com.fendevik.evolv.foundation.theme.EvolvTheme

internal class OrderButtonsContent(
    private val model: OrderDetailsViewModel,
    private val details: OrderDetails,
    private val context: Context
) : Function3<LazyItemScope, Composer, Int, Unit> {

    override fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
        renderButtons(item, composer, flags)
    }

    /**
     * Converts branchId to a string for the request; the trailing true is the only difference from
     * the second button's request.
     */
    private fun cancelOrder(model: OrderDetailsViewModel, details: OrderDetails) {
        model.requestOrderCancellation(
            details.orderId,
            details.branchId.toString(),
            true
        )
    }

    /**
     * The request is sent before dialing, and the dial does not depend on the request's outcome,
     * since nothing from requestOrderCancellation is checked.
     */
    private fun cancelOrderAndShare(
        model: OrderDetailsViewModel,
        details: OrderDetails,
        context: Context
    ) {
        model.requestOrderCancellation(
            details.orderId,
            details.branchId.toString(),
            false
        )
        ContactsHelper.dialPhoneNumber(context, model.contactPhoneNumber())
    }

    fun renderButtons(item: LazyItemScope, composer: Composer, flags: Int) {
        // Returns without drawing only when flags masked with 17 equal 16 and composer.l() is
        // true.
        if ((flags and 17) == 16 && composer.l()) {
            composer.P()
            return
        }
        if (k.H()) {
            k.Q(
                -1361999156,
                flags,
                -1,
                "net.fendevik.orderdetail.presentation.OrderDetailsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OrderDetailsScreen.kt:1167)"
            )
        }
        // Row layout, inlined
        val modifier = SizeKt.h(Modifier, 0.0f, 1, null)
        // The buttons sit 12f apart and are aligned to the top of the row.
        val arrangement = Arrangement.o(androidx.compose.ui.unit.i.h(12f))
        val measurePolicy = i0.b(arrangement, Alignment.Top, composer, 6)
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
        val updater = Updater.a(composer)
        Updater.c(updater, measurePolicy, node.e())
        Updater.c(updater, localMap, node.g())
        val setCompositeKeyHash = node.b()
        if (updater.i() || updater.F() != compositeKeyHash) {
            updater.v(compositeKeyHash)
            updater.p(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.c(updater, materializedModifier, node.f())
        val rowScope = l0
        val borderWidth = 1f
        // The border color is read from EvolvTheme on each render, so both buttons follow the
        // current theme colors.
        val border = l.a(
            androidx.compose.ui.unit.i.h(borderWidth),
            EvolvTheme.getColors(composer, EvolvTheme.stable).border.primary.color
        )
        val cornerRadius = 8f
        val shape = h.c(androidx.compose.ui.unit.i.h(cornerRadius))
        composer.Z(931552107)
        // The cancel lambda is rebuilt when composer.H reports a change in model or details, the
        // two objects it captures.
        val cancelChanged = composer.H(model) or composer.H(details)
        var cancelClick = composer.F()
        if (cancelChanged || cancelClick == Composer.Companion.a()) {
            cancelClick = { cancelOrder(model, details) }
            composer.v(cancelClick)
        }
        val onCancelClick = cancelClick as () -> Unit
        composer.T()
        val cancelContent = ComposableSingletons.cancelButtonContent()
        ButtonKt.c(
            onCancelClick,
            null,
            false,
            null,
            null,
            shape,
            border,
            null,
            null,
            cancelContent,
            composer,
            805306368,
            414
        )
        // These are built with the same width, color and radius as the first button, so both
        // buttons look alike.
        val secondBorder = l.a(
            androidx.compose.ui.unit.i.h(borderWidth),
            EvolvTheme.getColors(composer, EvolvTheme.stable).border.primary.color
        )
        val secondShape = h.c(androidx.compose.ui.unit.i.h(cornerRadius))
        composer.Z(931599437)
        // Context is part of the key because the dial step uses it; a new context gives a new
        // lambda.
        val shareChanged = composer.H(model) or composer.H(details) or composer.H(context)
        var shareClick = composer.F()
        if (shareChanged || shareClick == Composer.Companion.a()) {
            shareClick = { cancelOrderAndShare(model, details, context) }
            composer.v(shareClick)
        }
        val onShareClick = shareClick as () -> Unit
        composer.T()
        ButtonKt.c(
            onShareClick,
            null,
            false,
            null,
            null,
            secondShape,
            secondBorder,
            null,
            null,
            ComposableSingletons.cancelAndShareButtonContent(),
            composer,
            805306368,
            414
        )
        // Runs after both buttons have been emitted into the row.
        composer.x()
        if (k.H()) {
            k.P()
        }
    }
}
