/*
 * Turns a TrackInfo into a navigation Direction for the track driver screen destination.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.navtype.TrackInfoNavTypeProvider
import net.fendevik.trackdriver.domain.model.TrackInfo

class TrackDriverRoute internal constructor(
    trackInfo: TrackInfo,
) : Direction {
    /**
     * Built once at construction, the serialized TrackInfo becomes the path segment after the base
     * route.
     */
    override val route: String =
        TrackDriverScreenDestination.baseRoute + "/" + TrackInfoNavTypeProvider.getNavType()
            .serializeValue(trackInfo)
}
