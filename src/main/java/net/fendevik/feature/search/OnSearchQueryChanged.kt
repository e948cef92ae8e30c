/*
 * Carries the new search text as a search UI event.
 */
package net.fendevik.feature.search

public data class OnSearchQueryChanged(public val query:String):SearchUiEvent
