/*
 * Maps each CardScheme value to the drawable resource id used as its icon; the when has no else,
 * so any new scheme fails to compile until it gets an entry here.
 */
package com.zenrara.payment.presentation.components

import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.payment.domain.model.CardScheme

fun CardScheme.iconForScheme(): Int =
    when (this) {
        CardScheme.VISA -> DrawableResources.visa
        CardScheme.MASTERCARD -> DrawableResources.mastercard
        CardScheme.AMERICAN_EXPRESS -> DrawableResources.americanExpress
        CardScheme.MADA -> DrawableResources.mada
        CardScheme.KNET -> DrawableResources.knet
        CardScheme.BENEFIT -> DrawableResources.benefit
        CardScheme.OTHER -> DrawableResources.other
    }
