package net.fendevik.order.presentation.state

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import net.fendevik.order.domain.model.HistoryOrder

/**
 * Copying this state with copy() shares the same MutableState instance; paging starts at 1.
 */
data class MyOrdersState(
    val myOrdersList: MutableState<List<HistoryOrder>> = mutableStateOf(emptyList()),
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val endReached: Boolean = false,
    val page: Int = 1,
    val error: String? = null
)
