package com.fendevik.evolv.components.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.f
import androidx.compose.ui.unit.LayoutDirection
import androidx.constraintlayout.compose.ConstrainScope

/**
 * A constraint block that links an element vertically to the parent and links its end side
 * to the parent with the padding resolved for [layoutDirection].
 */
internal class ListItemEndConstraints(
    private val padding: PaddingValues,
    private val layoutDirection: LayoutDirection
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        val startAnchor = parent.c()
        // Only the end link carries a margin, resolved from padding for layoutDirection; the two
        // links below use none.
        val startMargin = padding.f(layoutDirection)
        f().linkTo(parent.e())
        a().linkTo(parent.b())
        c().linkTo(startAnchor, startMargin)
    }
}
