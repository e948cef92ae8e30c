/*
 * Carries the new search text as a menu intent.
 */
package net.fendevik.feature.menu

internal data class SearchQueryChanged(val query: String) : MenuIntent
