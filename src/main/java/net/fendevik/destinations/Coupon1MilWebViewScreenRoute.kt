/*
 * Builds the coupon web view route, with url serialized as a path segment and title as the query
 * parameter.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType

class Coupon1MilWebViewScreenRoute internal constructor(
    url: String,
    title: String,
) : com.ramcosta.composedestinations.spec.Direction {

    override val route: String = Coupon1MilWebViewScreenDestination.baseRoute +
            "/${DestinationsStringNavType.serializeValue("url", url)}" +
            "?title=${DestinationsStringNavType.serializeValue("title", title)}"
}
