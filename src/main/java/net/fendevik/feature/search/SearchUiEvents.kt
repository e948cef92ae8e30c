package net.fendevik.feature.search

import net.fendevik.feature.search.presentation.data.SearchTabType

/** A tab was picked. */
data class SetSelectedTab(val tab: SearchTab) : SearchUiEvent

/** Load the selected tab again after an error. */
data object Retry : SearchUiEvent

/** Delete every recent search. */
data object ClearSearchHistory : SearchUiEvent

/** A tab's list left the screen at this first visible item and offset. */
data class SaveScrollPosition(val index: Int, val offset: Int, val tabType: SearchTabType) : SearchUiEvent
