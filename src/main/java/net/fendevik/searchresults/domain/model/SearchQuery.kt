/*
 * Parcelable description of one search, with every field defaulted, so SearchQuery() builds an
 * empty by-attribute query.
 */
package net.fendevik.searchresults.domain.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchQuery(
    val id: Int = 0,
    val attributeName: String = "",
    val bannerType: String = "",
    val bannerText: String = "",
    val searchType: SearchType = SearchType.ByAttribute
) : Parcelable
