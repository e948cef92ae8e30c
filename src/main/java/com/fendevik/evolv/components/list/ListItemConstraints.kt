package com.fendevik.evolv.components.list

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.g
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.z

/**
 * A constraint block for the content of a list item.
 * It links the element vertically to the parent within the padding, links its start to the parent
 * with the start padding, and links its end either to the trailing component (when [items] is present)
 * or to the parent.
 *
 * @param style The style configuration for the list item.
 * @param iconRef A reference to the icon element; it is kept but not used by these constraints.
 * @param paddingValues The padding values to be applied to the list item.
 * @param layoutDirection The layout direction (left-to-right or right-to-left) used to resolve the start padding.
 * @param items The trailing items of the list item, if any; their presence decides the end anchor and margin.
 * @param trailingRef A reference to the trailing component used as the end anchor when [items] is present.
 */
internal class ListItemConstraints(
    style: ListItemProperties.ListItemStyle,
    private val iconRef: ConstrainedLayoutReference,
    private val paddingValues: PaddingValues,
    private val layoutDirection: LayoutDirection,
    private val items: List<*>?,
    private val trailingRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        val startAnchor = parent.d()
        // The start margin is resolved for layoutDirection; style and iconRef take no part in
        // these links.
        val startMargin = paddingValues.g(layoutDirection)
        // The end anchor and its margin hinge on items being non-null, not non-empty: an empty
        // list still anchors to trailingRef with an 8.dp gap.
        val endAnchor = if (items != null) trailingRef.d() else parent.c()
        val endMargin = if (items != null) 8.dp else 0.dp
        f().linkTo(parent.e(), paddingValues.d())
        a().linkTo(parent.b(), paddingValues.a())
        e().linkTo(startAnchor, startMargin)
        c().linkTo(endAnchor, endMargin)
        i(z.a.a())
    }
}
