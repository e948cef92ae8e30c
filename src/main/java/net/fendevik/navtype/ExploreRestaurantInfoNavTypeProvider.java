package net.fendevik.navtype;

import net.fendevik.explore.domain.model.ExploreRestaurantInfo;

public abstract class ExploreRestaurantInfoNavTypeProvider {
    /**
     * Wraps ExploreRestaurantInfo.class. It is created once and shared by every call to
     * getNavType.
     */
    private static final ExploreRestaurantInfoNavType navType = new ExploreRestaurantInfoNavType(new com.ramcosta.composedestinations.navargs.parcelable.a(ExploreRestaurantInfo.class));

    public static final ExploreRestaurantInfoNavType getNavType() {
        return navType;
    }
}
