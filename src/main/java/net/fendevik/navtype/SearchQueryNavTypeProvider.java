/*
 * Holds one SearchQuery nav type, built at class load from a Compose Destinations parcelable
 * serializer for SearchQuery.class.
 */
package net.fendevik.navtype;

import net.fendevik.searchresults.domain.model.SearchQuery;

public abstract class SearchQueryNavTypeProvider {
    private static final SearchQueryNavType navType = new SearchQueryNavType((com.ramcosta.composedestinations.navargs.DestinationsNavTypeSerializer) new com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer(SearchQuery.class));

    /**
     * Returns the same instance on every call.
     */
    public static final SearchQueryNavType getNavType() {
        return navType;
    }
}
