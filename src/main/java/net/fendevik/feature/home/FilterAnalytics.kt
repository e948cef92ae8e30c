package net.fendevik.feature.home

/** One active filter tag as the filter-changed analytics event sends it (a JSON list of these). */
data class FilterAnalytics(val id: Int, val key: String, val isSelected: Boolean)
