package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.e

class Coupon1MilWebViewScreenRoute internal constructor(
    url: String,
    title: String,
) : com.ramcosta.composedestinations.spec.c {

    /**
     * url fills the path segment and title the query, matching routePattern.
     */
    private val route = Coupon1MilWebViewScreenDestination.routeName +
            "/${e.o.n("url", url)}" +
            "?title=${e.o.n("title", title)}"

    // the direction's route
    override fun a(): String = route
}
