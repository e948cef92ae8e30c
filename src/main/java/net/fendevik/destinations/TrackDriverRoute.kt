package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.c
import net.fendevik.navtype.trackInfoNavType
import net.fendevik.trackdriver.domain.model.TrackInfo

class TrackDriverRoute internal constructor(
    trackInfo: TrackInfo,
) : c {
    /**
     * Fills the destination's {trackInfo} placeholder with the serialized value, built once at
     * construction.
     */
    override val route: String =
        TrackDriverScreenDestination.baseRoute + "/" + trackInfoNavType
            .serializeValue(trackInfo)
}
