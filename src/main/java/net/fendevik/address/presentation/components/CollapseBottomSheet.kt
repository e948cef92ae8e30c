package net.fendevik.address.presentation.components

import androidx.compose.material.h

/**
 * Same sheet call as loadAndCollapse; call it inside with(CollapseBottomSheet).
 */
object CollapseBottomSheet {
    internal suspend operator fun h.invoke() {
        a().b()
    }
}
