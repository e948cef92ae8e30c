package net.fendevik.address.presentation.components

import androidx.compose.material.h

/**
 * Same body as ExpandBottomSheet; call it inside with(OpenBottomSheet).
 */
object OpenBottomSheet {
    internal suspend operator fun h.invoke() {
        a().a()
    }
}
