package net.fendevik.navtype;

import net.fendevik.searchresults.domain.model.SearchQuery;

public abstract class SearchQueryNavTypeProvider {
    /**
     * Built once when the class loads. Every getNavType call returns this same instance.
     */
    private static final SearchQueryNavType navType = new SearchQueryNavType(new com.ramcosta.composedestinations.navargs.parcelable.a(SearchQuery.class));

    public static final SearchQueryNavType getNavType() {
        return navType;
    }
}
