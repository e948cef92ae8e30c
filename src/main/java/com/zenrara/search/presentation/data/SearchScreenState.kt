package com.zenrara.search.presentation.data

/**
 * Which of its two views the search screen shows: the suggestions (history, industries, trending
 * stores) before a query, the results once one is typed or submitted.
 */
enum class SearchScreenState {
    Suggestion,
    Result,
}
