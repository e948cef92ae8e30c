/*
 * Builds the content of a button inside a Row: a label read from
 * OrdersStrings.order_placed_button_text, followed by the DesignSystemDrawables.ic_forward icon
 * sized with Dp.h(16f). Both the label and the icon receive the same value, theme.a(composer,
 * stable).h0(). The invoke method ignores the RowScope and the Int it receives and passes the
 * Composer through every layout, text and icon call in a fixed order. The companion holds one
 * shared instance, and ConfirmOrderComposables wraps that instance to expose forwardButtonContent.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.IconKt
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.Dp

import com.zenrara.core.designSystem.DesignSystemDrawables
import com.zenrara.orders.OrdersStrings

internal class ButtonContentLambda : Function3<RowScope, Composer, Int, Unit> {

    override fun invoke(scope: RowScope, composer: Composer, i: Int) {
        // This modifier is used only by ComposedModifierKt.e below.
        val modifier = SizeKt.h(Modifier.Companion, 0.0f, 1, null)
        // Row holding the label followed by the forward icon
        val measurePolicy = RowKt.b(Arrangement.Center, Alignment.Top, composer, 6)
        val compositeKeyHash = ComposablesKt.a(composer, 0)
        val localMap = composer.t()
        val materialized = ComposedModifierKt.e(composer, modifier)
        val nodeCompanion = ComposeUiNode.Companion
        val factory = nodeCompanion.a()
        // ComposablesKt.c is reached only when composer.m() is not an Applier.
        if (composer.m() !is Applier<*>) {
            ComposablesKt.c()
        }
        composer.K()
        // Either factory goes to composer.O or composer.u runs; the Updater writes that follow run
        // in both cases.
        if (composer.i()) {
            composer.O(factory)
        } else {
            composer.u()
        }
        val updater = Updater.a(composer)
        Updater.c(updater, measurePolicy, nodeCompanion.e())
        Updater.c(updater, localMap, nodeCompanion.g())
        val setCompositeKeyHash = nodeCompanion.b()
        // The hash is written only when updater.i() is true or the stored value differs, so an
        // unchanged compositeKeyHash skips both writes.
        if (updater.i() || updater.F() != compositeKeyHash) {
            updater.v(compositeKeyHash)
            updater.p(compositeKeyHash, setCompositeKeyHash)
        }
        Updater.c(updater, materialized, nodeCompanion.f())
        val theme = MaterialTheme.INSTANCE
        val stable = MaterialTheme.`$stable`
        // The label gets its text from the order-placed string resource and its style from
        // theme.c(composer, stable).k(); the other arguments are passed as they stand.
        TextKt.c(
            StringResources_androidKt.b(OrdersStrings.order_placed_button_text, composer, 0),
            null,
            theme.a(composer, stable).h0(),
            0L,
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
            theme.c(composer, stable).k(),
            composer,
            0,
            0,
            65530
        )
        // The string "ic_forward" is passed as the icon's content description, matching the
        // drawable's name.
        IconKt.c(
            PainterResources_androidKt.c(DesignSystemDrawables.ic_forward, composer, 0),
            "ic_forward",
            SizeKt.v(Modifier.Companion, Dp.h(16f)),
            theme.a(composer, stable).h0(),
            composer,
            432,
            0
        )
        composer.x()
    }

    companion object {
        /**
         * Every caller reuses this one instance, which is safe to share because the class has no
         * fields.
         */
        val instance = ButtonContentLambda()
    }
}
