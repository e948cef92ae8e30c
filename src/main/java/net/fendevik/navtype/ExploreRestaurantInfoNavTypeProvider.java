/*
 * Holds one ExploreRestaurantInfo nav type, built at class load from a Compose Destinations
 * parcelable serializer for ExploreRestaurantInfo.class.
 */
package net.fendevik.navtype;

import net.fendevik.explore.domain.model.ExploreRestaurantInfo;

public abstract class ExploreRestaurantInfoNavTypeProvider {
    private static final ExploreRestaurantInfoNavType navType = new ExploreRestaurantInfoNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(ExploreRestaurantInfo.class));

    /**
     * Returns the same instance on every call.
     */
    public static final ExploreRestaurantInfoNavType getNavType() {
        return navType;
    }
}
