package net.fendevik.navtype;

import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo;

public abstract class FavouriteOrderInfoNavTypeProvider {
    /**
     * One FavouriteOrderInfoNavType, built at class load and returned on every call.
     */
    private static final FavouriteOrderInfoNavType navType = new FavouriteOrderInfoNavType(new com.ramcosta.composedestinations.navargs.parcelable.a(FavouriteOrderInfo.class));

    public static final FavouriteOrderInfoNavType getNavType() {
        return navType;
    }
}
