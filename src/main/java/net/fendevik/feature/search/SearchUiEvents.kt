package net.fendevik.feature.search

/** A tab was picked. */
data class SetSelectedTab(val tab: SearchTab) : SearchEventHandler2

/** Load the selected tab again after an error. */
data object Retry : SearchEventHandler2

/** Delete every recent search. */
data object ClearSearchHistory : SearchEventHandler2
