package net.fendevik.address.presentation.components

import androidx.compose.material.h

/**
 * Same body as OpenBottomSheet; call it inside with(ExpandBottomSheet).
 */
object ExpandBottomSheet {
    internal suspend operator fun h.invoke() {
        a().a()
    }
}
