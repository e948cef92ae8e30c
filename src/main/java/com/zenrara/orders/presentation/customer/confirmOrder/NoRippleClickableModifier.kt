/*
 * A modifier callback that attaches the given action to the incoming modifier through
 * ClickableKt.f. It reads a stored value with composer.F(), and it makes a new source with h.a()
 * and stores it with composer.v only when that value equals Composer.Companion.a(). The source is
 * cast to MutableInteractionSource and passed to ClickableKt.f together with an EmptyClickAction
 * and a ForwardClickAction that wraps action.
 */
package com.zenrara.orders.presentation.customer.confirmOrder

import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.h
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

class NoRippleClickableModifier(private val action: () -> Unit) : Function3<Modifier, Composer, Int, Modifier> {

    override fun invoke(modifier: Modifier, composer: Composer, changed: Int): Modifier {
        composer.Z(512447152)
        // Interaction source is created once and kept across recompositions
        composer.Z(414011231)
        var interactionSource = composer.F()
        // On the first composition this comparison matches and a source is stored; later calls get
        // back the stored object instead.
        if (interactionSource == Composer.Companion.a()) {
            interactionSource = h.a()
            composer.v(interactionSource)
        }
        composer.T()
        // 188 is the bit mask of the arguments left at their defaults
        val clickable = ClickableKt.f(
            modifier,
            interactionSource as MutableInteractionSource,
            null,
            false,
            null,
            null,
            null,
            EmptyClickAction(),
            null,
            ForwardClickAction(action),
            188,
            null
        )
        // The two composer.T() calls match the two composer.Z() calls made at entry, in reverse
        // order.
        composer.T()
        return clickable
    }
}
