package com.fendevik.evolv.components.list

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.z

/**
 * A constraint block that links an element to the bottom of the parent and stretches it
 * from the provided start reference to the parent, filling the constraints.
 *
 * @param startRef A reference whose anchor the element's start is linked to.
 */
internal class ListItemStartConstraints(
    private val startRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {

    /**
     * Unlike the other list blocks, no padding or margin is applied here; every link sits flush
     * against its anchor.
     */
    override fun invoke(constrainScope: ConstrainScope) = with(constrainScope) {
        a().linkTo(parent.b())
        e().linkTo(startRef.d())
        c().linkTo(parent.c())
        i(z.a.a())
    }
}
