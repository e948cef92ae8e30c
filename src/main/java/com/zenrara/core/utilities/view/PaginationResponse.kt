/*
 * One loaded page of items, and whether another page may follow.
 */
package com.zenrara.core.utilities.view

data class PaginationResponse<out T>(val data: List<T>, val canLoadMore: Boolean)
