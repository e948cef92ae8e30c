/*
 * Holds one CatalogCartMenuItemsList nav type, built at class load from a Compose Destinations
 * parcelable serializer for CatalogCartMenuItemsList.class.
 */
package net.fendevik.navtype;

import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList;

public abstract class CatalogCartMenuItemsListNavTypeProvider {
    private static final CatalogCartMenuItemsListNavType navType = new CatalogCartMenuItemsListNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(CatalogCartMenuItemsList.class));

    /**
     * Returns the same instance on every call.
     */
    public static final CatalogCartMenuItemsListNavType getNavType() {
        return navType;
    }
}
