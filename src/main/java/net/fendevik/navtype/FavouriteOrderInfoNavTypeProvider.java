/*
 * Holds one FavouriteOrderInfo nav type, built at class load from a Compose Destinations
 * parcelable serializer for FavouriteOrderInfo.class.
 */
package net.fendevik.navtype;

import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo;

public abstract class FavouriteOrderInfoNavTypeProvider {
    private static final FavouriteOrderInfoNavType navType = new FavouriteOrderInfoNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(FavouriteOrderInfo.class));

    /**
     * Returns the same instance on every call.
     */
    public static final FavouriteOrderInfoNavType getNavType() {
        return navType;
    }
}
