/*
 * Holds one TrackInfo nav type, built at class load from a Compose Destinations parcelable
 * serializer for TrackInfo.class.
 */
package net.fendevik.navtype;

import net.fendevik.trackdriver.domain.model.TrackInfo;

public abstract class TrackInfoNavTypeProvider {
    private static final TrackInfoNavType navType = new TrackInfoNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(TrackInfo.class));

    /**
     * Returns the same instance on every call.
     */
    public static final TrackInfoNavType getNavType() {
        return navType;
    }
}
