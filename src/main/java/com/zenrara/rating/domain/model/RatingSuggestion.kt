/*
 * Domain model for one rating suggestion and whether it is selected.
 */
package com.zenrara.rating.domain.model

data class RatingSuggestion(val id: Long, val name: String, val isSelected: Boolean)
